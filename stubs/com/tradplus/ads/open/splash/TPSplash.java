// Stand-in for the TradPlus SDK's splash ad (not served): loads a placeholder, shows it in the given
// container and closes it after five seconds or on a tap, as a skippable splash does.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.PlaceholderAd;

public class TPSplash {
    public static final long SHOW_MILLIS = 5000L;

    private final Context context;
    private final String adUnitId;
    private SplashAdListener listener = new SplashAdListener();
    private TPAdInfo adInfo;

    public TPSplash(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup adContainer) {
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void loaded() {
                adInfo = new TPAdInfo(adUnitId);
                listener.onAdLoaded(adInfo, null);
            }

            @Override
            public void failed(TPAdError error) {
                listener.onAdLoadFailed(error);
            }
        });
    }

    public boolean isReady() {
        return adInfo != null;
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
