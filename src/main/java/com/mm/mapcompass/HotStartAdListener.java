/*
 * Keeps a TradPlus splash ad cycle going: whether the current ad closes or fails to load, the
 * listener asks the activity to load the next splash ad.
 */
package com.mm.mapcompass;

import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.splash.SplashAdListener;

public final class HotStartAdListener extends SplashAdListener {
    public final MainActivity activity;

    public HotStartAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdClosed(TPAdInfo tPAdInfo) {
        Log.i("MainActivity", "Hot start ad closed");
        // Here the reload comes before the base close handler; on failure it comes after the base
        // handler.
        this.activity.loadSplashAd();
        super.onAdClosed(tPAdInfo);
    }

    @Override
    public final void onAdLoadFailed(TPAdError tPAdError) {
        super.onAdLoadFailed(tPAdError);
        this.activity.loadSplashAd();
    }
}
