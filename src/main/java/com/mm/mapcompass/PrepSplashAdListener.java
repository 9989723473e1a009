/*
 * Only logs the load outcome of a TradPlus splash ad under the MainActivity tag, after the base
 * listener handles each event.
 */
package com.mm.mapcompass;

import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;

public final class PrepSplashAdListener extends SplashAdListener {
    @Override
    public final void onAdLoadFailed(TPAdError tPAdError) {
        super.onAdLoadFailed(tPAdError);
        // A null error logs "Prep splash ad load failed: null" instead of throwing.
        Log.w("MainActivity", "Prep splash ad load failed: " + (tPAdError != null ? tPAdError.getErrorMsg() : null));
    }

    @Override
    public final void onAdLoaded(TPAdInfo tPAdInfo, TPBaseAd tPBaseAd) {
        super.onAdLoaded(tPAdInfo, tPBaseAd);
        Log.i("MainActivity", "Prep splash ad loaded");
    }
}
