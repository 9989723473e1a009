// Stand-in for the TradPlus SDK's splash ad (not served): loads a placeholder, shows it in the given
// container and closes it after five seconds or on a tap, as a skippable splash does.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.AdUnit;
import com.tradplus.ads.open.PlaceholderAd;

public class TPSplash extends AdUnit<SplashAdListener> {
    public static final long SHOW_MILLIS = 5000L;

    private final Context context;

    public TPSplash(Context context, String adUnitId) {
        super(adUnitId, new SplashAdListener());
        this.context = context;
    }

    public void loadAd(ViewGroup adContainer) {
        load(info -> listener.onAdLoaded(info, null), error -> listener.onAdLoadFailed(error));
    }

    public void showAd(ViewGroup adContainer) {
        if (adInfo == null) {
            return;
        }
        TPAdInfo shown = adInfo;
        // an ad is shown once
        adInfo = null;
        View view = PlaceholderAd.view(context, "Splash ad");
        adContainer.addView(view);
        listener.onAdImpression(shown);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (view.getParent() == null) {
                    return;
                }
                handler.removeCallbacks(this);
                adContainer.removeView(view);
                listener.onAdClosed(shown);
            }
        };
        view.setOnClickListener(v -> close.run());
        handler.postDelayed(close, SHOW_MILLIS);
    }
}
