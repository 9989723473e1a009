/*
 * Routes sensor events to one of three fragments, chosen by mode. The compass fragment gets
 * magnetic field strength, air pressure and a smoothed dial heading. The level fragment gets a
 * normalized angle and the raw event. The map fragment either turns the camera or the marker from
 * the rotation vector, or drives its compass rose. Between events the smoothing and vibration
 * state is kept on the fragments and their views (targetAngle, currentAngle, lastDegree, lastStep,
 * resetPending), so each reading carries on from the one before it. The compass and map branches
 * act only while MainActivity.selectedTabIndex is 0 or 2, while the level branch has no such
 * check.
 */
package com.mm.mapcompass

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.VibrationEffect
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.mm.mapcompass.view.CompassView
import com.mm.mapcompass.view.PlaneView
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Sensor listener used by the fragments to respond to sensor changes originating
 * from the [SensorManager].
 */
class FragmentSensorListener(
    private val fragment: Fragment,
    /**
     * Selects which fragment this listener serves: [COMPASS], [LEVEL] or, for any other
     * value, the map fragment.
     */
    private val mode: Int
) : SensorEventListener {

    /**
     * Method called when accuracy of the sensor changes. Accuracy changes are ignored.
     * @param sensor - The sensor that changed.
     * @param accuracy - The new accuracy.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Called when the sensor values change
     * @param event - Object containing the sensor details and its associated values.
     */
    override fun onSensorChanged(event: SensorEvent) {
        // The mode is fixed when the listener is built. The casts at the head of each branch throw
        // ClassCastException if the fragment's type does not match the mode.
        when (mode) {
            COMPASS -> {
                val compassFragment: CompassFragment = fragment as CompassFragment
                // The safe cast gives null when the fragment has no activity or it is not a
                // MainActivity, and the event is then dropped.
                val mainActivity: MainActivity? = compassFragment.activity as? MainActivity
                if (mainActivity != null) {
                    if (mainActivity.selectedTabIndex == 0) {
                        when (event.sensor.type) {
                            Sensor.TYPE_MAGNETIC_FIELD -> {
                                val x = event.values[0]
                                val y = event.values[1]
                                val z = event.values[2]
                                // This is the length of the field vector, for example x 30, y 40,
                                // z 0 gives 50 μT. The label shows it cut down to a whole number
                                // by toInt.
                                val totalMagneticField = sqrt((x * x + y * y + z * z).toDouble())
                                Log.d("MagneticField", "X: $x, Y: $y, Z: $z, 总磁场强度: $totalMagneticField μT")
                                compassFragment.binding?.magneticText?.text = "${totalMagneticField.toInt()} μT"
                            }

                            Sensor.TYPE_ORIENTATION -> {
                                // Unlike the other branches, which use ?., this one throws if the
                                // binding is null.
                                val compassView: CompassView = compassFragment.binding!!.compassView
                                compassView.setPlaneView(event)
                                // values[0] is the azimuth in degrees. Adding 720 and taking % 360
                                // keeps the result in [0, 360) for any input down to -720, for
                                // example 359.5 gives 1079.5 % 360 = 359.5.
                                var f = (720 + event.values[0]) % 360
                                compassFragment.currentAngle = f

                                // When the dial already shows this reading, nothing is redrawn or
                                // vibrated.
                                if (compassFragment.targetAngle != f) {

                                    val currentActivity: MainActivity? = compassFragment.activity as? MainActivity
                                    if (currentActivity != null && currentActivity.selectedTabIndex == 0) {

                                        // Take the shorter way round the circle
                                        var current = compassFragment.currentAngle
                                        // current was just set to the reading. With target 10 and
                                        // current 350 the difference is 340, so current becomes
                                        // -10 and the dial turns 20° back through north instead of
                                        // 340° forward.
                                        if (current - compassFragment.targetAngle > 180) {
                                            current -= 360
                                        } else if (current - compassFragment.targetAngle < -180) {
                                            current += 360
                                        }

                                        // e is the signed step still needed, and it is clamped to
                                        // plus or minus maxStep. With maxStep 5, e = -20 becomes
                                        // -5, which caps how far the dial moves on one event.
                                        var e = current - compassFragment.targetAngle

                                        if (abs(e) > compassFragment.maxStep) {
                                            e = if (e > 0) compassFragment.maxStep.toFloat() else -1.0f * compassFragment.maxStep
                                        }

                                        // The fraction comes from the fragment's interpolator. If
                                        // the interpolator is null, the !! below throws.
                                        val interpolatedRatio =
                                            compassFragment.interpolator?.getInterpolation(
                                                if (abs(e) > compassFragment.maxStep) 0.4f
                                                else 0.3f
                                            )
                                        // The target moves by the interpolated fraction of the
                                        // limited difference e, and +720 and % 360 bring it back
                                        // into [0, 360). With target 10, current -10 and ratio
                                        // 0.5, the result is 0.
                                        f = (compassFragment.targetAngle
                                                + interpolatedRatio!!
                                                * e
                                                + 720) % 360
                                        // The stored target is the start point for the next event,
                                        // so the dial eases toward the reading over several events
                                        // and does not jump.
                                        compassFragment.targetAngle = f

                                        // Set the degrees of the compass
                                        f = -1.0f * compassFragment.targetAngle
                                        // The dial gets the negated target, so it turns against
                                        // the heading. invalidate makes it redraw with the new
                                        // angle.
                                        compassView.planeBinding.luopan.angle = f
                                        compassView.planeBinding.luopan.invalidate()
                                        // orientation is the target rounded, in 0..360. A target
                                        // of 359.6 gives 360, which the table below still counts
                                        // as north.
                                        val orientation = -1 * f.roundToInt()
                                        compassView.planeBinding.degreesText.text = compassView.context.getString(
                                            StringIds.degrees,
                                            orientation
                                        )
                                        val heading = orientation.toFloat()
                                        // Each direction owns a 45° sector centred on it, and
                                        // north wraps around both ends. For example 100 falls in
                                        // [67.5, 112.5) and shows east.
                                        val cardinalString = when {
                                            heading >= 337.5f || heading < 22.5f -> StringIds.cardinal_direction_north
                                            heading >= 22.5f && heading < 67.5f -> StringIds.cardinal_direction_northeast
                                            heading >= 67.5f && heading < 112.5f -> StringIds.cardinal_direction_east
                                            heading >= 112.5f && heading < 157.5f -> StringIds.cardinal_direction_southeast
                                            heading >= 157.5f && heading < 202.5f -> StringIds.cardinal_direction_south
                                            heading >= 202.5f && heading < 247.5f -> StringIds.cardinal_direction_southwest
                                            heading >= 247.5f && heading < 292.5f -> StringIds.cardinal_direction_west
                                            else -> StringIds.cardinal_direction_northwest
                                        }
                                        // The cardinal label is set on every update, together with
                                        // the degree text.
                                        compassView.planeBinding.cardinalText.text = compassView.context?.getString(cardinalString)

                                        // Provide a little tactile feedback when the user crosses markings on the compass
                                        if (compassView.lastDegree != orientation) {
                                            // A pulse fires every 30°. At 0 it lasts 100 ms at
                                            // amplitude 255, and at other markings 50 ms at
                                            // amplitude 32.
                                            if (orientation % 30 == 0) {
                                                // VibrationEffect needs API 26 (O), so older devices
                                                // get no feedback at all.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    compassView.vibrator?.vibrate(
                                                        VibrationEffect.createOneShot(
                                                            if (orientation == 0) 100L else 50L,
                                                            if (orientation == 0) 255 else 32
                                                        )
                                                    )
                                                }
                                            }
                                            // This is updated for every new degree, not only for
                                            // multiples of 30, so the next crossing of a marking
                                            // is seen as a change.
                                            compassView.lastDegree = orientation
                                        }
                                    }
                                }
                            }

                            // values[0] of the pressure sensor is in hPa, and it is shown cut down
                            // to a whole number.
                            Sensor.TYPE_PRESSURE -> {
                                val pressure = event.values[0]
                                compassFragment.binding?.pressureText?.text = "${pressure.toInt()} hPa"
                            }
                            else -> {
                                // Other sensor types registered with this listener are only
                                // logged.
                                Log.w("CompassFragment", "Unexpected sensor changed event of type ${event.sensor.type}")
                            }
                        }
                    }
                }
            }
            LEVEL -> {
                // In level mode the azimuth is negated before it is normalized. values[0] = 90
                // gives -90, then (720 - 90) % 360 = 270.
                val levelFragment: LevelFragment = fragment as LevelFragment
                val orientation = -1 * event.values[0]
                // Normalize the angle to the range [0, 360)
                levelFragment.currentAngle = (720 + orientation) % 360
                // This runs only when both the binding and the planeView exist, and whichever tab
                // is selected.
                levelFragment.binding?.planeView?.run { setPlaneView(event) }
            }
            else -> {
                // Any mode other than COMPASS or LEVEL is handled as the map fragment.
                val mapFragment: MapFragment = fragment as MapFragment
                val activity: MainActivity? = mapFragment.activity as? MainActivity
                if (activity != null) {

                    // The map reacts only while tab index 2 is selected.
                    if (activity.selectedTabIndex == 2) {
                        val sensor: Sensor? = event.sensor
                        // Rotation vector events move the camera or the marker. Any other sensor
                        // event goes to the compass rose branch below, but only if that view is
                        // visible.
                        if (sensor != null && sensor.type == Sensor.TYPE_ROTATION_VECTOR) {

                            // When the locate icon exists and is not selected, return leaves
                            // onSensorChanged at once. When the binding or the icon is missing,
                            // processing goes on.
                            mapFragment.binding?.locateIcon?.let { icon ->
                                if (!icon.isSelected) {
                                    return
                                }
                            }

                            // A tilt of exactly 45f selects camera follow mode. Any other tilt
                            // only rotates the marker.
                            if (mapFragment.tilt == 45f) {

                                mapFragment.googleMap?.let { map ->

                                    val rotationVectorValues: FloatArray = event.values
                                    // The rotation vector is turned into a 3×3 rotation matrix,
                                    // which getOrientation needs to work out the angles.
                                    val rotationMatrix = FloatArray(9)
                                    SensorManager.getRotationMatrixFromVector(
                                        rotationMatrix, rotationVectorValues
                                    )

                                    val orientationAnglesValues = FloatArray(3)
                                    // getOrientation fills azimuth, pitch and roll in radians.
                                    // Index 0 is the azimuth in [-π, π], so in degrees it lies in
                                    // [-180, 180].
                                    SensorManager.getOrientation(
                                        rotationMatrix, orientationAnglesValues
                                    )
                                    var azimuth = Math.toDegrees(orientationAnglesValues[0]
                                        .toDouble()).toFloat()

                                    val zoom: Float

                                    // A pending reset is used once. Its stored bearing and zoom
                                    // replace the sensor azimuth and the current zoom, and the
                                    // flag is then cleared, so later events follow the sensor
                                    // again.
                                    if (mapFragment.resetPending) {

                                        azimuth = mapFragment.resetBearing
                                        zoom = mapFragment.resetZoom

                                        mapFragment.resetPending = false

                                    } else {
                                        // Without a reset the camera keeps whatever zoom the map
                                        // has now.
                                        zoom = map.cameraPosition.zoom
                                    }

                                    // The marker's own rotation is set to 0 while the camera
                                    // bearing carries the heading. If there is no marker, the
                                    // camera is not moved.
                                    mapFragment.marker?.let { marker ->
                                        marker.rotation = 0f

                                        val cameraPosition = CameraPosition.builder()
                                            .bearing(azimuth)
                                            .zoom(zoom)
                                            .tilt(mapFragment.tilt)
                                            .target(
                                                LatLng(
                                                    marker.position.latitude,
                                                    marker.position.longitude
                                                )
                                            )
                                            .build()

                                        // moveCamera applies the position at once, with no
                                        // animation, centred on the marker at the fragment's tilt.
                                        map.moveCamera(
                                            CameraUpdateFactory.newCameraPosition(cameraPosition)
                                        )
                                    }
                                }
                            } else {


                                val rotationVectorValues: FloatArray = event.values
                                val rotationMatrix = FloatArray(9)
                                SensorManager.getRotationMatrixFromVector(
                                    rotationMatrix, rotationVectorValues
                                )
                                val orientationAnglesValues = FloatArray(3)
                                SensorManager.getOrientation(
                                    rotationMatrix, orientationAnglesValues
                                )
                                val azimuth = Math.toDegrees(orientationAnglesValues[0].toDouble()).toFloat()
                                // This maps [-180, 180] to [0, 360), for example -90 becomes 270.
                                // The camera is left as it is, and only the marker turns.
                                val normAzimuth = (azimuth + 360) % 360
                                mapFragment.marker?.let { marker ->

                                    marker.rotation = normAzimuth
                                }
                            }

                        } else if (mapFragment.binding?.compassRose?.visibility == View.VISIBLE) {

                                // The reading is negated and normalized in the same way as in
                                // level mode, for example 30 gives (720 - 30) % 360 = 330.
                                // Rounding 359.7 gives a degree of 360.
                                mapFragment.lastAzimuth = (720 + -1 * event.values[0]) % 360
                                val degree = mapFragment.lastAzimuth.roundToInt()
                                if (mapFragment.lastStep != degree) {
                                    // The same 30° rule as on the compass tab applies, with the
                                    // strongest pulse at 0.
                                    if (degree % 30 == 0) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            mapFragment.vibrator?.vibrate(
                                                VibrationEffect.createOneShot(
                                                    if (degree == 0) 100L else 50L,
                                                    if (degree == 0) 255 else 32
                                                )
                                            )
                                        }
                                    }
                                    // retain the last compass angle so that vibrations work properly:
                                    mapFragment.lastStep = degree
                                }
                                // The bubble view follows every reading, also when the rounded
                                // degree stays the same.
                                mapFragment.binding?.compassRose?.findViewById<PlaneView>(ViewIds.pv_bubble)?.run { setPlaneView(event) }

                        }
                    }

                }
            }
        }
    }

    /**
     * Only 0 and 1 are named. Every other mode value means the map.
     */
    private companion object {
        const val COMPASS = 0
        const val LEVEL = 1
    }
}
