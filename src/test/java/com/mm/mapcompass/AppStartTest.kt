package com.mm.mapcompass

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.tradplus.ads.open.TradPlusSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A1: the app's start under Robolectric. `mvn -B test -Dtest=AppStartTest` starts it and prints the
 * texts on screen (`-Dtab=level` or `-Dtab=map` selects a tab first).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsSplashThenCompassTab() {
        assertTrue(TradPlusSdk.isInited())
        assertTrue(TradPlusSdk.ccpaDoNotSell)
        val activity = AppHost.start().get()

        // non-VIP: the splash is shown and drawing is released by its impression
        assertEquals(View.VISIBLE, activity.binding.splashContainer.visibility)
        assertTrue(activity.hasShownSplash)
        assertTrue(activity.currentFragment is CompassFragment)
        assertEquals(0, activity.selectedTabIndex)

        // the splash ends: ads start, the banner shows
        AppHost.idle(5000)
        assertEquals(View.GONE, activity.binding.splashContainer.visibility)
        assertEquals(View.VISIBLE, activity.bannerContainer!!.visibility)
        assertEquals(1, activity.bannerContainer!!.childCount)

        when (System.getProperty("tab")) {
            "level" -> activity.bottomNav!!.selectedItemId = ViewIds.LevelFragment
            "map" -> activity.bottomNav!!.selectedItemId = ViewIds.MapFragment
        }
        AppHost.idle()
        println("Screen texts:")
        printTexts(activity.window.decorView)
    }

    @Test
    fun nightModeIntMigratesToString() {
        val prefs = AppHost.preferences()
        prefs.edit().clear().putInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES).commit()
        (RuntimeEnvironment.getApplication() as CompassApplication).onCreate()
        assertEquals("yes", prefs.getString("night_mode", null))
        assertTrue(prefs.getBoolean("migration_v11", false))

        // it runs once: a later int value is left alone
        prefs.edit().remove("night_mode").putInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO).commit()
        (RuntimeEnvironment.getApplication() as CompassApplication).onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, prefs.getInt("night_mode", 0))
    }

    @Test
    fun vipStartSkipsSplash() {
        AppHost.preferences().edit().putBoolean("purchased", true).commit()
        val activity = AppHost.start().get()
        assertEquals(View.GONE, activity.binding.splashContainer.visibility)
        assertFalse(activity.hasShownSplash)
        assertTrue(activity.currentFragment is CompassFragment)
        AppHost.idle(10_000)
        assertEquals(View.GONE, activity.bannerContainer!!.visibility)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
