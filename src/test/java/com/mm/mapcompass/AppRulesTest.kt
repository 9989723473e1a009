package com.mm.mapcompass

import android.Manifest
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A2 hot start, A3 tabs and the reward gate, A7 preferences, A8 ads: from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AppRulesTest {

    private val app get() = RuntimeEnvironment.getApplication() as CompassApplication

    /** The app went to the background [millis] ago and comes back (what ProcessLifecycleOwner reports). */
    private fun backFromBackground(millis: Long) {
        val owner = ProcessLifecycleOwner.get()
        app.onStateChanged(owner, Lifecycle.Event.ON_STOP)
        val field = CompassApplication::class.java.getDeclaredField("backgroundStartTime")
        field.isAccessible = true
        field.setLong(app, System.currentTimeMillis() - millis)
        app.onStateChanged(owner, Lifecycle.Event.ON_START)
    }

    @Test
    fun hotStartAfterFifteenSecondsShowsSplash() {
        val controller = AppHost.start()
        AppHost.idle(5000)
        val activity = controller.get()

        controller.pause()
        backFromBackground(15_000)
        assertTrue(CompassApplication.showSplashOnResume)
        controller.resume()
        // nothing pre-loaded yet: a splash is loaded for next time
        assertFalse(CompassApplication.showSplashOnResume)
        AppHost.idle()
        assertTrue(activity.splashAd!!.isReady())

        controller.pause()
        backFromBackground(20_000)
        controller.resume()
        AppHost.idle()
        assertEquals(View.VISIBLE, activity.binding.splashContainer.visibility)
        assertTrue(activity.binding.splashContainer.childCount > 0)
    }

    @Test
    fun tabsSwitchAndRewardCoolDown() {
        val activity = AppHost.startPastSplash()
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
    }

    @Test
    fun preferencesApplyNightModeAndRotationLock() {
        val activity = AppHost.startPastSplash()
        AppHost.preferences().edit().putBoolean("lock_screen_rotation", true).commit()
        AppHost.idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.requestedOrientation)
        AppHost.preferences().edit().putBoolean("lock_screen_rotation", false).commit()
        AppHost.idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        // night mode applies app-wide (the activity is recreated with it)
        AppHost.preferences().edit().putString("night_mode", "yes").commit()
        AppHost.idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppHost.preferences().edit().putString("night_mode", "follow_system").commit()
        AppHost.idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun trueNorthAsksForLocationWithRationaleAfterRefusal() {
        val activity = AppHost.startPastSplash()
        val compassRequest = shadowOf(activity).lastRequestedPermission
        AppHost.preferences().edit().putBoolean("true_north", true).commit()
        AppHost.idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertNotEquals(compassRequest.requestCode, request.requestCode)
        // refused: the answer is kept
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, -1))
        AppHost.idle()
        assertTrue(activity.preferenceStore.map.requiredPermissionsAcknowledged)

        // once more after a refusal the system wants a rationale first; "no thanks" keeps it refused
        AppHost.preferences().edit().putBoolean("true_north", false).putBoolean(
            com.mm.mapcompass.preference.PreferenceStore.KEY_PERMISSIONS_ACKNOWLEDGED, false).commit()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        AppHost.preferences().edit().putBoolean("true_north", true).commit()
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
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
        dialog.findViewById<View>(ViewIds.exit_tv)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
