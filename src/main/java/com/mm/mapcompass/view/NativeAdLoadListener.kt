package com.mm.mapcompass.view

import android.util.Log
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.nativead.NativeAdListener

/**
 * Logs the result of pre-loading the exit dialog's native ad.
 */
class NativeAdLoadListener : NativeAdListener() {
    override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) {
        Log.i("MainActivity", "native ad loaded")
    }

    override fun onAdLoadFailed(error: TPAdError?) {
        Log.w("MainActivity", "native ad failed: ${error?.errorMsg}")
    }
}
