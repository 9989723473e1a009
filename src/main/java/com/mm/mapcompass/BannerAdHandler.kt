/*
 * Shows a TradPlus banner in the activity's banner container once it loads, and hides that
 * container when the ad is closed. Load failures are only logged. Each view update is skipped
 * while bannerContainer is null.
 */
package com.mm.mapcompass

import android.util.Log
import android.view.View
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner

class BannerAdHandler(private val banner: TPBanner, private val activity: MainActivity) : BannerAdListener() {
    override fun onAdLoaded(tpAdInfo: TPAdInfo) {
        super.onAdLoaded(tpAdInfo)

        Log.i("UUU", "onAdLoaded")
        // The banner is added only if it reports ready; otherwise this callback leaves the
        // container untouched.
        if (banner.isReady) {

            activity.bannerContainer?.visibility = View.VISIBLE
            activity.bannerContainer?.addView(banner)
             }
    }

    override fun onAdLoadFailed(error: TPAdError) {
        super.onAdLoadFailed(error)
        Log.w("UUU", "banner:${error.errorMsg}")
    }

    override fun onAdClosed(tpAdInfo: TPAdInfo?) {
        super.onAdClosed(tpAdInfo)
        activity.bannerContainer?.visibility = View.GONE
    }

}
