package com.mm.mapcompass

import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A8: the interstitial that MainActivity posts 10 s after start (MainActivityTask kind 0): its listener
 * (androidx.work.impl.model.c kind 17) shows the ad over the activity as soon as it has loaded.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {

    private fun interstitial(activity: MainActivity): TextView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }
            .filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Interstitial ad") }
    }

    @Test
    fun loadedInterstitialIsShownAndClosesOnTap() {
        val activity = AppHost.startPastSplash()
        assertNull(interstitial(activity))

        MainActivityTask(activity, 0).run()
        AppHost.idle()
        val ad = interstitial(activity)
        assertNotNull(ad)

        ad!!.performClick()
        assertNull(interstitial(activity))
    }
}
