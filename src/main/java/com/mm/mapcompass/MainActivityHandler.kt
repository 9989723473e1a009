/*
 * Routes bottom-navigation selections to the activity's three fragments and handles the result of
 * a multiple location-permission request. A tab's fragment is created on its first selection and
 * stored back on the activity. Later selections reuse it, and each selection passes it to
 * showFragmentWithReward with its view id.
 */
package com.mm.mapcompass

import android.Manifest
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.navigation.NavigationBarView

class MainActivityHandler(val activity: MainActivity) : NavigationBarView.OnItemSelectedListener,
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // While switchingTab is set, a selection is accepted and no fragment is shown.
        if (activity.switchingTab) return true

        val itemId = item.itemId
        if (itemId == ViewIds.CompassFragment) {
            if (activity.compassFragment == null) {
                activity.compassFragment = CompassFragment()
            }
            activity.showFragmentWithReward(activity.compassFragment!!, ViewIds.CompassFragment)
        } else if (itemId == ViewIds.LevelFragment) {
            if (activity.levelFragment == null) {
                activity.levelFragment = LevelFragment()
            }
            activity.showFragmentWithReward(activity.levelFragment!!, ViewIds.LevelFragment)
        } else if (itemId == ViewIds.MapFragment) {
            if (activity.mapFragment == null) {
                activity.mapFragment = MapFragment()
            }
            activity.showFragmentWithReward(activity.mapFragment!!, ViewIds.MapFragment)
        }

        // Returning false tells NavigationBarView not to mark the item selected itself. This holds
        // for each tab id and for ids that match no branch, which show nothing.
        return false
    }

    override fun onActivityResult(permissions: Map<String, Boolean>) {
        // Check the location permissions status
        when {
            // Fine location is checked first, so when both are granted only the fine grant is
            // logged. A key missing from the map compares as not granted.
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                Log.i("MainActivity", "Permission ACCESS_FINE_LOCATION granted")
            }
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                Log.i("MainActivity", "Permission ACCESS_COARSE_LOCATION granted")
            }
            else -> {
                Log.i("MainActivity", "Location permission denied")
                // The flag is set only when neither location permission is granted.
                activity.preferenceStore.map.requiredPermissionsAcknowledged = true
            }
        }
    }
}
