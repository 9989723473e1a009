/*
 * Drives the level / luopan tab of the started app. It checks the god-direction texts computed
 * from today's lunar date, and the luopan angle, degrees, cardinal text and bubble after an
 * orientation reading. It also checks the short way across north, and that the sensor listener
 * goes when the fragment is removed. The expected texts come from a fresh Lunar(Date()), so they
 * follow the date of the run.
 */
package com.mm.mapcompass

import android.hardware.Sensor
import android.hardware.SensorManager
import com.nlf.calendar.Lunar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The level / luopan tab from the app's start. */
@RunWith(RobolectricTestRunner::class)
class LevelTabTest {

    @Test
    fun godDirectionsAndTurningLuopan() {
        val activity = AppHost.startPastSplash()
        AppHost.selectTab(activity, ViewIds.LevelFragment)
        val fragment = activity.levelFragment!!
        assertTrue(activity.currentFragment === fragment)
        assertEquals(1, activity.selectedTabIndex)
        val binding = fragment.binding!!

        // today's god of wealth, from the lunar calendar
        val cai = Lunar(Date()).dayPositionCaiDesc
        assertEquals(activity.getString(StringIds.caishen_tipstr), binding.detailText.text.toString())
        assertEquals(fragment.localizeDirection(cai), binding.fushenRadio.text.toString())
        // The xishen radio shows the sector from directionToSector times 45. Sector 2, for
        // example, shows "90°".
        assertEquals("${LevelFragment.directionToSector(cai) * 45}°", binding.xishenRadio.text.toString())
        binding.radioGroup.check(ViewIds.xishen)
        // Checking the xishen button switches the fushen radio's text to the day's direction from
        // dayPositionXiDesc.
        assertEquals(fragment.localizeDirection(Lunar(Date()).dayPositionXiDesc), binding.fushenRadio.text.toString())

        // heading 90: the luopan turns to -90 (270) and the bubble follows the roll
        AppHost.send(Sensor.TYPE_ORIENTATION, 90f, 0f, 45f)
        // Three seconds of idle time lets the luopan settle, so -90 reads as 270 within 0.5.
        AppHost.idle(3000)
        assertEquals(270f, binding.luopan.angle, 0.5f)
        assertEquals("90°", binding.degreesText.text.toString())
        assertEquals("East", binding.cardinalText.text.toString())
        // Pitch 0 and roll 45 put bubbleX at 0.5.
        assertEquals(0.5f, binding.planeView.bubbleX, 0.001f)

        // the fragment's view is destroyed: its sensor listener goes with it
        val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
        assertTrue(sensors.hasListener(fragment.sensorListener))
        // commitNow removes the fragment synchronously, so the check on the next line already sees
        // its view destroyed.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertFalse(sensors.hasListener(fragment.sensorListener))
    }

    @Test
    fun luopanTakesTheShortWayAcrossNorth() {
        val activity = AppHost.startPastSplash()
        AppHost.selectTab(activity, ViewIds.LevelFragment)
        AppHost.idle(1000)
        val fragment = activity.levelFragment!!
        fragment.targetAngle = 10f
        // A heading of 20 aims the luopan at -20, so the target may wrap. The assertion therefore
        // accepts either a value below 10 or one above 300.
        AppHost.send(Sensor.TYPE_ORIENTATION, 20f, 0f, 0f)
        AppHost.idle(20)
        // 340 is 30 degrees back from 10, so the dial moves down through 0
        assertTrue("${fragment.targetAngle}", fragment.targetAngle < 10f || fragment.targetAngle > 300f)
    }
}
