package com.mm.mapcompass

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition

/**
 * One listener class serves several buttons. The action value selects the behavior, and any value
 * outside 0 to 4 falls into the last branch.
 */
class MapFragmentClickListener(private val fragment: MapFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.moveToMyLocation()
            1 -> fragment.toggleMapLayer()
            2 -> {
                // With the locate icon selected, a tap toggles between a tilted view and a flat,
                // north-up view. Otherwise it only recenters on the user, and only with location
                // permission.
                if (fragment.binding?.locateIcon?.isSelected == true) {
                    fragment.googleMap?.let { googleMap ->
                        fragment.cameraFollowEnabled = true

                        // Exact float comparison: any nonzero tilt, however slight, takes the flat
                        // branch.
                        when (googleMap.cameraPosition.tilt == 0f) {
                            true -> {
                                // Only the tilt values are stored here; the camera is not moved
                                fragment.tilt = 45f
                                fragment.zoom = 18f
                                fragment.bearing = googleMap.cameraPosition.bearing
                            }
                            else -> {
                                // The flat view keeps the current center and resets zoom to 15,
                                // and bearing and tilt to 0.
                                val center = googleMap.cameraPosition.target
                                fragment.tilt = 0f
                                fragment.zoom = 15f
                                fragment.bearing = 0f

                                val cameraPosition = CameraPosition.Builder()
                                    .target(center)
                                    .zoom(fragment.zoom)
                                    .bearing(fragment.bearing)
                                    .tilt(fragment.tilt)
                                    .build()
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                            }
                        }
                    }
                } else {
                    if (fragment.hasLocationPermission()) {
                        fragment.moveToMyLocation()
                    }
                }
            }
            3 -> fragment.toggleMapLayer()
            4 -> {
                // The compass and luopan icons are exclusive: selecting one clears the other. The
                // compass rose shows only while the toggled icon is selected.
                fragment.binding?.compassIcon?.let { it.isSelected = !it.isSelected }
                fragment.binding?.luopanIcon?.isSelected = false
                fragment.binding?.compassRose?.visibility =
                    if (fragment.binding?.compassIcon?.isSelected == true) View.VISIBLE else View.GONE
                fragment.luopanView?.setImageResource(Drawables.ic_map_compass_pannel)
            }
            else -> {
                fragment.binding?.luopanIcon?.let { it.isSelected = !it.isSelected }
                fragment.binding?.compassIcon?.isSelected = false
                fragment.binding?.compassRose?.visibility =
                    if (fragment.binding?.luopanIcon?.isSelected == true) View.VISIBLE else View.GONE
                fragment.luopanView?.setImageResource(Drawables.ic_map_luopan_pannel)
            }
        }
    }

}
