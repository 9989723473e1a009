package com.mm.mapcompass

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.tradplus.ads.open.splash.TPSplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Hot start, tabs and the reward gate, preferences and ads: from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AppRulesTest {

    @Test
    fun hotStartAfterFifteenSecondsShowsSplash() {
        val controller = AppHost.start()
        AppHost.idle(5000)
        val activity = controller.get()

        // 16 s away: nothing pre-loaded yet, so a splash is loaded for next time
        AppHost.leaveAndReturn(controller, 16_000)
        assertFalse(CompassApplication.showSplashOnResume)
        AppHost.idle()
        assertTrue(activity.splashAd!!.isReady())
        assertEquals(View.GONE, activity.binding.splashContainer.visibility)

        // under 15 s away shows nothing; 15 s away shows the ready splash
        AppHost.leaveAndReturn(controller, 14_000)
        AppHost.idle()
        assertEquals(View.GONE, activity.binding.splashContainer.visibility)
        AppHost.leaveAndReturn(controller, 15_000)
        AppHost.idle()
        assertEquals(View.VISIBLE, activity.binding.splashContainer.visibility)
        assertTrue(activity.binding.splashContainer.childCount > 0)
    }

    @Test
    fun tabsSwitchAndRewardCoolDown() {
        val controller = AppHost.start()
        AppHost.idle(TPSplash.SHOW_MILLIS)
        val activity = controller.get()
        // the reward ad is pre-loaded, but one was shown 30 s ago: the switch goes straight through
        assertTrue(MainActivity.rewardAd!!.isReady())
        MainActivity.lastRewardShownAt = System.currentTimeMillis() - 30_000
        activity.bottomNav!!.selectedItemId = ViewIds.LevelFragment
        AppHost.idle()
        assertTrue(activity.currentFragment is LevelFragment)
        assertEquals(ViewIds.LevelFragment, activity.bottomNav!!.selectedItemId)
        assertTrue(MainActivity.rewardAd!!.isReady())

        activity.bottomNav!!.selectedItemId = ViewIds.CompassFragment
        AppHost.idle()
        assertTrue(activity.currentFragment is CompassFragment)
        assertTrue(activity.compassFragment!!.isVisible)
        assertTrue(activity.levelFragment!!.isHidden)

        // rotated on the luopan tab: the compass tab comes back selected and takes the readings
        activity.bottomNav!!.selectedItemId = ViewIds.LevelFragment
        AppHost.idle()
        controller.recreate()
        AppHost.idle(TPSplash.SHOW_MILLIS)
        val rotated = controller.get()
        assertEquals(ViewIds.CompassFragment, rotated.bottomNav!!.selectedItemId)
        AppHost.send(Sensor.TYPE_MAGNETIC_FIELD, 30f, 0f, 40f)
        assertEquals("50 μT", rotated.compassFragment!!.binding!!.magneticText.text.toString())

        // past the minute, about one switch in two shows the ready reward ad first
        MainActivity.lastRewardShownAt = 0L
        var switches = 0
        while (MainActivity.lastRewardShownAt == 0L && switches++ < 40) {
            rotated.bottomNav!!.selectedItemId = if (switches % 2 == 0) ViewIds.CompassFragment else ViewIds.LevelFragment
            AppHost.idle()
        }
        assertTrue(MainActivity.lastRewardShownAt > 0L)
    }

    @Test
    fun rotationLockApplies() {
        val activity = AppHost.startPastSplash()
        AppHost.preferences().edit().putBoolean("lock_screen_rotation", true).commit()
        AppHost.idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.requestedOrientation)
        AppHost.preferences().edit().putBoolean("lock_screen_rotation", false).commit()
        AppHost.idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }

    @Test
    fun settingsScreenSetsTrueNorthHapticsAndNightMode() {
        val app = RuntimeEnvironment.getApplication()
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val controller = AppHost.start()
        AppHost.idle(5000)
        val activity = controller.get()
        // the compass tab's own location request: granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppHost.answerPermissions(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        assertTrue(activity.findViewById<Toolbar>(ViewIds.toolbar)!!.menu.performIdentifierAction(ViewIds.action_settings, 0))
        AppHost.idle()
        val list = (activity.currentFragment as SettingsFragment).listView
        fun tap(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            AppHost.idle()
        }

        // true north: with the location the compass shows true north
        tap(1)
        val compass = activity.compassFragment!!.binding!!
        assertEquals(app.getString(StringIds.true_north), compass.degreesText.text.toString())
        // haptic feedback off: the dial no longer vibrates
        tap(2)
        assertNull(compass.compassView.vibrator)

        // back on the compass tab, a second opening shows the same screen
        AppHost.selectTab(activity, ViewIds.LevelFragment)
        AppHost.selectTab(activity, ViewIds.CompassFragment)
        assertTrue(activity.findViewById<Toolbar>(ViewIds.toolbar)!!.menu.performIdentifierAction(ViewIds.action_settings, 0))
        AppHost.idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is SettingsFragment })
        assertTrue(activity.currentFragment is SettingsFragment)

        // night mode on: the activity comes back dark, with one compass tab
        tap(0)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        AppHost.idle()
        try {
            val night = controller.get()
            assertNotSame(activity, night)
            assertEquals(Configuration.UI_MODE_NIGHT_YES, night.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            val background = TypedValue().also { night.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
            assertTrue(Color.luminance(background.data) < 0.2f)
            assertEquals(1, night.supportFragmentManager.fragments.count { it is CompassFragment })
            assertTrue(night.currentFragment is CompassFragment && night.compassFragment!!.isVisible)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun trueNorthAsksForLocationWithRationaleAfterRefusal() {
        val activity = AppHost.startPastSplash()
        // the compass tab's own request comes first; its refusal is not the true-north answer
        AppHost.answerPermissions(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        assertFalse(activity.preferenceStore.map.requiredPermissionsAcknowledged)
        AppHost.preferences().edit().putBoolean("true_north", true).commit()
        AppHost.idle()
        // refused: the answer is kept
        AppHost.answerPermissions(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        assertTrue(activity.preferenceStore.map.requiredPermissionsAcknowledged)

        // once more after a refusal the system wants a rationale first; "no thanks" keeps it refused
        AppHost.preferences().edit().putBoolean("true_north", false).putBoolean(
            com.mm.mapcompass.preference.PreferenceStore.KEY_PERMISSIONS_ACKNOWLEDGED, false).commit()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        AppHost.preferences().edit().putBoolean("true_north", true).commit()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.preferenceStore.map.requiredPermissionsAcknowledged)
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertTrue(activity.preferenceStore.map.requiredPermissionsAcknowledged)
    }

    @Test
    fun interstitialAndExitDialog() {
        val activity = AppHost.startPastSplash()
        MainActivityTask(activity, 0).run()
        AppHost.idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val overlay = content.getChildAt(content.childCount - 1) as TextView
        assertTrue(overlay.text.startsWith("Interstitial ad"))

        // back with a loaded native ad: the exit dialog instead of leaving; "exit" leaves
        activity.onBackPressed()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<ViewGroup>(ViewIds.ad_container)!!.getChildAt(0))
        // "Exit" and "Continue" in dark text on the dialog's white shape
        for (id in intArrayOf(ViewIds.exit_tv, ViewIds.not_exit_tv)) {
            assertTrue(Color.luminance(dialog.findViewById<TextView>(id)!!.currentTextColor) < 0.2f)
        }
        dialog.findViewById<View>(ViewIds.exit_tv)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
