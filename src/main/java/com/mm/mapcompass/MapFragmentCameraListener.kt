/*
 * Keeps the map fragment's scale label and locate icon in step with the camera, and forwards a
 * permission result to the fragment. On each camera move it projects the left and right screen
 * edges at mid-height to map coordinates. It measures the distance between those two points and
 * writes it as whole kilometres or metres. A camera move started by a gesture clears the locate
 * icon's selection.
 */
package com.mm.mapcompass

import android.graphics.Point
import android.location.Location
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.GoogleMap

class MapFragmentCameraListener(private val fragment: MapFragment) : GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveStartedListener, ActivityResultCallback<Map<String, Boolean>> {
    override fun onCameraMove() {
        fragment.googleMap?.let { googleMap ->
            val projection = googleMap.projection

            val displayMetrics = fragment.resources.displayMetrics
            val displayWidth = displayMetrics.widthPixels
            val displayHeight = displayMetrics.heightPixels
            // Without a positive display size, a fixed fallback string is shown and no projection
            // is made.
            if (displayWidth <= 0 || displayHeight <= 0) {
                fragment.binding?.scaleText?.text = "\u8ddd\u79bb\u4e0d\u53ef\u7528"
                return
            }

            val latLngLeft = projection.fromScreenLocation(Point(0, displayHeight/2))
            val latLngRight = projection.fromScreenLocation(Point(displayWidth, displayHeight/2))

            // Calculate the distance across the full screen width at its vertical middle
            val result = FloatArray(1)
            Location.distanceBetween(
                latLngLeft.latitude, latLngLeft.longitude,
                latLngRight.latitude, latLngRight.longitude,
                result
            )

            // Set scale text view
            if (result[0] <= 0) {
                fragment.binding?.scaleText?.text = "\u8ddd\u79bb\u4e0d\u53ef\u7528"
            } else {
                val distance: String
                // Values are truncated, not rounded: 2500.7 gives "2 km" and 999.9 gives "999 m".
                if (result[0] >= 1000) {
                    distance = (result[0] / 1000).toInt().toString() + " km"
                } else {
                    distance = (result[0]).toInt().toString() + " m"
                }
                fragment.binding?.scaleText?.text = distance
            }
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            // A camera move by user gesture deselects the locate icon
            fragment.binding?.locateIcon?.isSelected = false
        }
    }

    override fun onActivityResult(permissions: Map<String, Boolean>) {
        // The granted map is not read here; the fragment is only told that the request finished.
        fragment.onLocationPermissionsResult()
    }
}
