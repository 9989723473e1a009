/*
 * Drives the map tab of the started app. It checks the overlay icons and map-type dialog, the
 * status bar icon flag for each tab, the overlay's haptic steps, and follow mode with a location
 * fix and rotation-vector readings. GoogleMap cannot render here, so DeviceMap builds a GoogleMap
 * over dynamic proxies of its delegate interfaces that keep a camera position and the last marker
 * position. It also installs a camera-update factory, so CameraUpdateFactory calls produce
 * functions that are applied to that camera. The follow-mode test hands this map to onMapReady and
 * then reads the camera back to see what the fragment did.
 */
package com.mm.mapcompass

import android.Manifest
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** The map tab from the app's start; no GoogleMap renders here. */
@RunWith(RobolectricTestRunner::class)
class MapTabTest {

    /**
     * Starts past the splash and switches to the map tab, returning the activity together with its
     * map fragment.
     */
    private fun openMap(): Pair<MainActivity, MapFragment> {
        val activity = AppHost.startPastSplash()
        AppHost.selectTab(activity, ViewIds.MapFragment)
        return activity to activity.mapFragment!!
    }

    @Test
    fun mapTabOverlaysAndMapType() {
        val (activity, fragment) = openMap()
        assertTrue(activity.currentFragment === fragment)
        // Only the map tab sets the light status bar flag; the compass tab clears the flags back
        // to 0 further down.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.window.decorView.systemUiVisibility)
        val binding = fragment.binding!!

        // compass overlay on, then the luopan overlay replaces it, then off
        binding.compassIcon.performClick()
        assertEquals(View.VISIBLE, binding.compassRose.visibility)
        assertTrue(binding.compassIcon.isSelected)
        // Tapping the luopan icon while the compass overlay is on swaps the overlay instead of
        // closing it; a second tap on the same icon hides it.
        binding.luopanIcon.performClick()
        assertFalse(binding.compassIcon.isSelected)
        assertTrue(binding.luopanIcon.isSelected)
        assertEquals(View.VISIBLE, binding.compassRose.visibility)
        // createdFromResId confirms that the overlay image comes from the luopan panel drawable.
        assertEquals(Drawables.ic_map_luopan_pannel, shadowOf(fragment.luopanView!!.drawable).createdFromResId)
        binding.luopanIcon.performClick()
        assertEquals(View.GONE, binding.compassRose.visibility)

        // the map-type dialog closes on a choice
        binding.mapTypeIcon.performClick()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Choosing a map type dismisses the dialog, so isShowing turns false after idling.
        dialog.findViewById<View>(ViewIds.type2_view)!!.performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)

        // back to the compass tab: dark status bar icons again
        AppHost.selectTab(activity, ViewIds.CompassFragment)
        assertEquals(0, activity.window.decorView.systemUiVisibility)
    }

    @Test
    fun overlayTicksEveryThirtyDegrees() {
        val (_, fragment) = openMap()
        fragment.binding!!.compassIcon.performClick()
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java))
        AppHost.send(Sensor.TYPE_ORIENTATION, 90f, 0f, 0f)
        // A heading of 90 gives an overlay azimuth of -90, kept as 270. That is a multiple of 30,
        // so lastStep is 270 and the new step gives one 50 ms tick.
        assertEquals(270f, fragment.lastAzimuth, 0.001f)
        assertEquals(270, fragment.lastStep)
        assertEquals(50L, vibrator.milliseconds)
    }

    /** The device's map as SupportMapFragment hands it in (Google Maps can't render here): it keeps the camera. */
    private class DeviceMap {
        /**
         * The camera starts at 0,0 with zoom 2 and no tilt or bearing. moveCamera and
         * animateCamera replace it.
         */
        var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        var position: LatLng? = null

        /**
         * The answer gets an empty array when a method has no arguments. A null answer is replaced
         * by 0, 0f or false for primitive return types, because a proxy that returns null for a
         * primitive throws NullPointerException.
         */
        private inline fun <reified T> binder(crossinline answer: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
                answer(method, args ?: arrayOf()) ?: when (method.returnType) {
                    java.lang.Float.TYPE -> 0f
                    Integer.TYPE -> 0
                    java.lang.Boolean.TYPE -> false
                    else -> null
                }
            } as T

        /**
         * getCameraPosition returns the stored camera. Both moveCamera and animateCamera unwrap
         * the update and apply it straight away, so an animation completes at once. addMarker
         * records the marker's position.
         */
        val map = GoogleMap(binder<IGoogleMapDelegate> { method, args ->
            when (method.name) {
                "getCameraPosition" -> camera
                "moveCamera", "animateCamera" -> {
                    @Suppress("UNCHECKED_CAST")
                    camera = (ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper) as (CameraPosition) -> CameraPosition)(camera)
                    null
                }
                "addMarker" -> {
                    position = (args[0] as MarkerOptions).position
                    // The returned marker delegate answers every LatLng-returning method with the
                    // recorded position, and other calls get defaults.
                    binder<zzah> { m, _ -> if (m.returnType == LatLng::class.java) position else null }
                }
                else -> null
            }
        })

        init {
            // Handing this delegate to CameraUpdateFactory lets newCameraPosition and
            // newLatLngZoom work without Play services. Any other factory method fails with its
            // name. newLatLngZoom keeps the current tilt and bearing.
            CameraUpdateFactory.zza(binder<ICameraUpdateFactoryDelegate> { method, args ->
                val update: (CameraPosition) -> CameraPosition = when (method.name) {
                    "newCameraPosition" -> { _ -> args[0] as CameraPosition }
                    "newLatLngZoom" -> { c -> CameraPosition(args[0] as LatLng, args[1] as Float, c.tilt, c.bearing) }
                    else -> error(method.name)
                }
                // The function is wrapped so that moveCamera can unwrap it with ObjectWrapper.
                ObjectWrapper.wrap(update)
            })
        }
    }

    @Test
    fun locationFixStartsFollowModeAndCameraFollows() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val (_, fragment) = openMap()
        val device = DeviceMap()
        // The test hands the proxy map to the fragment directly, in place of the map callback.
        fragment.onMapReady(device.map)
        // simulateLocation delivers the fix to the location listeners the fragment registered
        // after the permissions were granted.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2
            longitude = 121.5
            time = System.currentTimeMillis()
        })
        AppHost.idle()
        val locate = fragment.binding!!.locateIcon
        assertTrue(locate.isSelected)
        // the waiting text goes with the fix, and the coordinates show
        assertFalse(fragment.binding!!.addressView.isShown)
        // The coordinates are shown with five decimals, so 31.2 becomes "31.20000".
        assertEquals("31.20000, 121.50000", fragment.binding!!.coordinateText.text.toString())
        // The camera target matching the fix shows that the fragment moved the camera to it.
        assertEquals(31.2, device.camera.target.latitude, 1e-9)

        // the device turned 90 degrees about its z axis: the camera turns with it, flat until locate is tapped
        AppHost.send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0.7071f, 0.7071f)
        locate.performClick()
        AppHost.send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0.7071f, 0.7071f)
        AppHost.send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0.7071f, 0.7071f)
        // After the tap and two readings, the camera is tilted to 45 and its bearing is 270.
        assertEquals(45f, device.camera.tilt, 0f)
        assertEquals(270f, device.camera.bearing, 0.1f)

        // a gesture ends follow mode: readings leave the camera alone
        MapFragmentCameraListener(fragment).onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        assertFalse(locate.isSelected)
        // The identity quaternion would turn the camera back, so a bearing still at 270 shows that
        // the reading was ignored.
        AppHost.send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0f, 1f)
        assertEquals(270f, device.camera.bearing, 0.1f)
    }
}
