// Stand-in for the TradPlus SDK's interstitial (not served): loads a placeholder and shows it over the
// activity until tapped.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.PlaceholderAd;

public class TPInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private TPAdInfo adInfo;

    public TPInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void loaded() {
                adInfo = new TPAdInfo(adUnitId);
                if (listener != null) {
                    listener.onAdLoaded(adInfo);
                }
            }

            @Override
            public void failed(TPAdError error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public void showAd(Activity activity, String sceneId) {
        if (adInfo == null) {
            return;
        }
        TPAdInfo shown = adInfo;
        adInfo = null;
        PlaceholderAd.showFullScreen(activity, "Interstitial ad", () -> {
            if (listener != null) {
                listener.onAdClosed(shown);
            }
        });
        if (listener != null) {
            listener.onAdImpression(shown);
        }
    }
}
