/*
 * Starts the app under Robolectric with native graphics and checks its two start paths. A non-VIP
 * start shows the splash over the compass tab, hides it once five seconds have passed and then
 * shows a single banner. A start with the "purchased" preference set skips the splash, and the
 * banner stays hidden. The first test also walks the visible view tree to print its texts and
 * draws the decor view into a PNG in the temp directory, switching tab first if the "tab" system
 * property is set. AppHost starts the activity and advances the main looper in both tests.
 */
package com.mm.mapcompass

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tradplus.ads.open.TradPlusSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start under Robolectric. `mvn -B test -Dtest=AppStartTest` starts it and prints the
 * texts on screen and writes a PNG screenshot (`-Dtab=level` or `-Dtab=map` selects a tab first).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startShowsSplashThenCompassTab() {
        // These SDK checks run before AppHost.start, so they test state that exists before any
        // activity is created.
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
        // Five seconds of idle time carries the start past the splash; the banner container then
        // holds exactly one child.
        assertEquals(View.GONE, activity.binding.splashContainer.visibility)
        assertEquals(View.VISIBLE, activity.bannerContainer!!.visibility)
        assertEquals(1, activity.bannerContainer!!.childCount)

        // Any other value, or no property at all, leaves the compass tab in place, because the
        // when has no else branch.
        when (System.getProperty("tab")) {
            "level" -> AppHost.selectTab(activity, ViewIds.LevelFragment)
            "map" -> AppHost.selectTab(activity, ViewIds.MapFragment)
        }
        AppHost.idle()
        println("Screen texts:")
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        // The decor view has been laid out by now; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("java.io.tmpdir"), "app-start.png")
        // The quality of 100 has no effect on PNG, which is lossless; use closes the stream even
        // if compress throws.
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }

    @Test
    fun vipStartSkipsSplash() {
        // commit writes synchronously, so the flag is already stored when the activity reads it
        // during start.
        AppHost.preferences().edit().putBoolean("purchased", true).commit()
        val activity = AppHost.start().get()
        assertEquals(View.GONE, activity.binding.splashContainer.visibility)
        assertFalse(activity.hasShownSplash)
        assertTrue(activity.currentFragment is CompassFragment)
        // Ten seconds is twice the wait of the non-VIP test, and the banner is still hidden for a
        // VIP.
        AppHost.idle(10_000)
        assertEquals(View.GONE, activity.bannerContainer!!.visibility)
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // containers are not printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
