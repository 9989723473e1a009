/*
 * Acts as a value callback for MainActivity, and its behaviour is fixed by kind. Kind 0 applies a
 * NightMode app-wide. Kind 1 locks or frees the screen orientation. Any other kind starts the
 * location permission flow when the location preference turns on. Only that last path can show a
 * dialog or launch a permission request.
 */
package com.mm.mapcompass

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mm.mapcompass.model.NightMode

/**
 * Callbacks of [MainActivity]: applies the night mode (0), the rotation lock (1)
 * or, for any other value, asks for location permission when it is enabled.
 */
class MainActivityCallback(private val activity: MainActivity,
                           private val kind: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // For kinds 0 and 1, a null value throws NullPointerException through !!, and a value
            // of the wrong type throws ClassCastException.
            0 -> {
                (p1 as NightMode?)!!.let { nightModeEnum ->
                    Log.d("MainActivity", "Setting night mode to $nightModeEnum")
                    // setDefaultNightMode applies to all of the app's activities, not only this
                    // one.
                    AppCompatDelegate.setDefaultNightMode(nightModeEnum.mode)
                }
            }
            // true locks the orientation the screen has now, and false hands the choice back to
            // the system.
            1 -> {
                (p1 as Boolean?)!!.let { rotationLock ->
                    val newState = if (rotationLock) {
                        Log.d("MainActivity", "Setting requested orientation to value ${ActivityInfo.SCREEN_ORIENTATION_LOCKED}")
                        ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    } else {
                        Log.d("MainActivity", "Setting requested orientation to value ${ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED}")
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                    activity.setRequestedOrientation(newState)
                }
            }
            else -> {
                (p1 as Boolean?).let { locationPref ->
                    if ((locationPref == true) && activity.preferenceStore.locationPref.value != true) {
                        // The flow goes on only if the new value is true, the stored locationPref
                        // is not already true, and both coarse and fine location are denied. A
                        // null value or any granted permission stops it here.
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_DENIED &&
                            ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_DENIED) {
                            // When the system asks for an explanation, a dialog is shown that
                            // cannot be cancelled, so the user has to press one of the two
                            // buttons. Each button gets its own PermissionDialogListener.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            ) {
                                MaterialAlertDialogBuilder(activity)
                                    .setTitle(StringIds.access_location_permission_rationale_title)
                                    .setMessage(StringIds.access_location_permission_rationale_message)
                                    .setCancelable(false)
                                    .setPositiveButton(
                                        StringIds.ok,
                                        PermissionDialogListener(
                                            activity,
                                            1
                                        )
                                    )
                                    .setNegativeButton(
                                        StringIds.no_thanks,
                                        PermissionDialogListener(
                                            activity,
                                            0
                                        )
                                    )
                                    .show()
                            } else {
                                // No explanation needed, we can request the permission.
                                Log.i("MainActivity", "Requesting location permission")
                                // Both permissions are asked for in one request, and the result
                                // goes to whatever callback permissionLauncher was registered
                                // with.
                                activity.permissionLauncher.launch(
                                    arrayOf(
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
