package com.mm.mapcompass.util

import android.view.View
import android.widget.FrameLayout
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.splash.TPSplash

/**
 * The cold-start splash: shows the ad in [container] once loaded; [onShown] on its impression,
 * [onEnd] when it closes, [onFailed] when it could not load.
 */
class SplashAdListener(
    private val splash: TPSplash,
    private val container: FrameLayout,
    private val onShown: () -> Any?,
    private val onEnd: () -> Any?,
    private val onFailed: () -> Any?,
) : com.tradplus.ads.open.splash.SplashAdListener() {
    override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) {
        container.visibility = View.VISIBLE
        splash.showAd(container)
    }

    override fun onAdImpression(tpAdInfo: TPAdInfo?) {
        onShown()
    }

    override fun onAdClosed(tpAdInfo: TPAdInfo?) {
        container.visibility = View.GONE
        onEnd()
    }

    override fun onAdLoadFailed(error: TPAdError?) {
        container.visibility = View.GONE
        onFailed()
    }
}
