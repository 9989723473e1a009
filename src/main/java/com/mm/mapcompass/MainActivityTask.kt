/*
 * Runs one of two MainActivity actions, chosen by kind. Kind 0 loads an interstitial ad unless
 * PayManager reports a purchase. Any other kind hides the banner container and shows a purchase
 * success toast.
 */
package com.mm.mapcompass

import android.view.View
import android.widget.Toast
import com.mm.paylib.xiaomi.PayManager
import com.tradplus.ads.open.interstitial.TPInterstitial

class MainActivityTask(private val activity: MainActivity, private val kind: Int): Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                run {
                    // Users with a recorded purchase never get the interstitial.
                    if (!PayManager.getInstance().isPurchased(activity)) {
                        val interstitialAD = TPInterstitial(activity, "YOUR_TRADPLUS_INTERSTITIAL_UNIT_ID")
                         interstitialAD.setAdListener(androidx.work.impl.model.c(interstitialAD, 17, activity, false))
                        // The listener is attached before loadAd, so it is in place for the load's
                        // callbacks.
                        interstitialAD.loadAd()
                    }
                }
            }
             else -> {
                 // Any kind other than 0 hides the banner and confirms the purchase.
                 activity.bannerContainer?.visibility = View.GONE
                 // The banner is hidden before the toast. If the container is null, only the toast
                 // appears.
                 Toast.makeText(activity, StringIds.purchase_success, Toast.LENGTH_SHORT).show()
             }
        }


    }

}
