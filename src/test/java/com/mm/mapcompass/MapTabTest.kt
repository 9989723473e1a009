package com.mm.mapcompass

import android.hardware.Sensor
import android.view.View
import com.google.android.gms.maps.GoogleMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A6: the map tab from the app's start; no GoogleMap renders here. */
@RunWith(RobolectricTestRunner::class)
class MapTabTest {

    private fun openMap(): Pair<MainActivity, MapFragment> {
        val activity = AppHost.startPastSplash()
        activity.bottomNav!!.selectedItemId = ViewIds.MapFragment
        AppHost.idle()
        return activity to activity.mapFragment!!
    }

    @Test
    fun mapTabOverlaysAndMapType() {
        val (activity, fragment) = openMap()
        assertTrue(activity.currentFragment === fragment)
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.window.decorView.systemUiVisibility)
        val binding = fragment.binding!!

        // compass overlay on, then the luopan overlay replaces it, then off
        binding.compassIcon.performClick()
        assertEquals(View.VISIBLE, binding.divider.visibility)
        assertTrue(binding.compassIcon.isSelected)
        binding.locateIcon.performClick()
        assertFalse(binding.compassIcon.isSelected)
        assertTrue(binding.locateIcon.isSelected)
        assertEquals(View.VISIBLE, binding.divider.visibility)
        assertEquals(Drawables.ic_map_luopan_pannel, shadowOf(fragment.luopanView!!.drawable).createdFromResId)
        binding.locateIcon.performClick()
        assertEquals(View.GONE, binding.divider.visibility)

        // the map-type dialog closes on a choice
        binding.scaleIcon.performClick()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(ViewIds.type2_view)!!.performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)

        // back to the compass tab: dark status bar icons again
        activity.bottomNav!!.selectedItemId = ViewIds.CompassFragment
        AppHost.idle()
        assertEquals(0, activity.window.decorView.systemUiVisibility)
    }

    @Test
    fun overlayTicksEveryThirtyDegrees() {
        val (_, fragment) = openMap()
        fragment.binding!!.compassIcon.performClick()
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java))
        AppHost.send(Sensor.TYPE_ORIENTATION, 90f, 0f, 0f)
        assertEquals(270f, fragment.lastAzimuth, 0.001f)
        assertEquals(270, fragment.lastStep)
        assertEquals(50L, vibrator.milliseconds)
        // follow mode off: rotation-vector readings leave the map alone
        AppHost.send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0.7071f, 0.7071f)
        assertNull(fragment.marker)
    }

    @Test
    fun gestureEndsFollowMode() {
        val (_, fragment) = openMap()
        val locate = fragment.binding!!.mapTypeIcon
        locate.isSelected = true
        MapFragmentCameraListener(fragment).onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        assertFalse(locate.isSelected)
    }
}
