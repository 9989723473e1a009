/*
 * Feeds sensor readings to the compass tab of the started app through AppHost.send and checks what
 * reaches the screen. That covers the altitude, magnetic and pressure texts, the heading degrees
 * and cardinal name, the dial angle, the haptic tick and the level bubble. Other tests pin the
 * edges of the eight cardinal sectors, the short way the target angle takes across north, the
 * dropping of readings while another tab is shown, and PERMISSION_DENIED after a refused location
 * request. compass and plane are shortcuts to the fragment and to the inner binding of its dial.
 */
package com.mm.mapcompass

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.os.Vibrator
import com.mm.mapcompass.model.SensorStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The compass tab from the app's start, fed through the sensor manager. */
@RunWith(RobolectricTestRunner::class)
class CompassTabTest {

    private fun compass(activity: MainActivity) = activity.compassFragment!!

    private fun plane(activity: MainActivity) = compass(activity).binding!!.compassView.planeBinding

    @Test
    fun readingsReachTheCompassScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The permissions and the last known GPS fix are in place before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2
            longitude = 121.5
            altitude = 123.9
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = AppHost.startPastSplash()
        val binding = compass(activity).binding!!

        // altitude from the location
        assertEquals("123 m", binding.altitudeText.text.toString())

        AppHost.send(Sensor.TYPE_MAGNETIC_FIELD, 30f, 0f, 40f)
        // The field is 30 on x, 0 on y and 40 on z, so its magnitude is sqrt(900 + 0 + 1600) = 50.
        assertEquals("50 μT", binding.magneticText.text.toString())
        AppHost.send(Sensor.TYPE_PRESSURE, 1013.7f)
        // 1013.7 shows as "1013 hPa", so pressure is cut the same way as altitude.
        assertEquals("1013 hPa", binding.pressureText.text.toString())

        // heading 350 from 0: the dial goes back across north, not forward
        AppHost.send(Sensor.TYPE_ORIENTATION, 350f, 0f, 0f)
        val target = compass(activity).targetAngle
        // One reading moves the target only part of the way from 360 down to 350, so it lies
        // strictly between the two. The degrees text then shows 359°.
        assertTrue("target $target", target > 350f && target < 360f)
        // The dial turns against the heading, so its angle is the negated target, within 0.001.
        assertEquals(-target, plane(activity).luopan.angle, 0.001f)
        assertEquals("359°", plane(activity).degreesText.text.toString())
        assertEquals("North", plane(activity).cardinalText.text.toString())

        // settling on 30 degrees gives the haptic tick
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // Two hundred identical readings let the eased target settle on 30. The shadow vibrator
        // keeps the duration of the last vibration, which is 50 ms.
        repeat(200) { AppHost.send(Sensor.TYPE_ORIENTATION, 30f, 10f, -20f) }
        assertEquals("30°", plane(activity).degreesText.text.toString())
        assertEquals("Northeast", plane(activity).cardinalText.text.toString())
        assertEquals(50L, vibrator.milliseconds)
        // the bubble follows pitch and roll
        assertTrue(plane(activity).planeView.bubbleX < 0f && plane(activity).planeView.bubbleY > 0f)
    }

    @Test
    fun sectorEdgesAndShortWay() {
        val activity = AppHost.startPastSplash()
        val fragment = compass(activity)
        // The names follow 45-degree sectors centred on multiples of 45, with edges at 22.5 past
        // each one. So 22 stays North and 23 is Northeast, 337 is Northwest and 338 wraps to
        // North, and 202 is South while 203 is Southwest.
        val cases = listOf(22f to "North", 23f to "Northeast", 67f to "Northeast", 68f to "East", 337f to "Northwest", 338f to "North", 202f to "South", 203f to "Southwest")
        for ((heading, name) in cases) {
            // The target is set to the heading and the reading is only 0.01 above it, so easing
            // leaves the target on the heading and the name is read from that value.
            fragment.targetAngle = heading
            AppHost.send(Sensor.TYPE_ORIENTATION, heading + 0.01f, 0f, 0f)
            assertEquals("heading $heading", name, plane(activity).cardinalText.text.toString())
        }
        // from 10 to a reading of 350 the target moves down through 0
        fragment.targetAngle = 10f
        // From 10, the short way to 350 is 20 degrees down through 0, so the target falls below 10
        // instead of rising toward 350.
        AppHost.send(Sensor.TYPE_ORIENTATION, 350f, 0f, 0f)
        assertTrue(fragment.targetAngle < 10f)
        // readings are dropped while another tab is shown
        AppHost.selectTab(activity, ViewIds.LevelFragment)
        // The target is saved while the level tab is shown, so any change from the 180 reading
        // would show up.
        val before = fragment.targetAngle
        AppHost.send(Sensor.TYPE_ORIENTATION, 180f, 0f, 0f)
        assertEquals(before, fragment.targetAngle, 0f)
    }

    @Test
    fun refusedLocationSetsPermissionDenied() {
        val activity = AppHost.startPastSplash()
        // The compass tab made this request during start, and the shadow keeps it with its request
        // code.
        val request = shadowOf(activity).lastRequestedPermission
        assertNotEquals(null, request)
        // Both location permissions are refused by calling the activity's result callback
        // directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        AppHost.idle()
        assertEquals(SensorStatus.PERMISSION_DENIED, compass(activity).compassListener().sensorStatus.value)
        // true north needs the location: the label stays on magnetic north
        assertEquals("Magnetic north", compass(activity).binding!!.degreesText.text.toString())
    }
}
