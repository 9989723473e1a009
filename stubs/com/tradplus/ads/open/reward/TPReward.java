// Stand-in for the TradPlus SDK's rewarded video (not served): loads a placeholder and shows it over
// the activity; closing it grants the reward, then reports the close.
package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.PlaceholderAd;

public class TPReward {
    private final String adUnitId;
    private RewardAdListener listener;
    private TPAdInfo adInfo;

    public TPReward(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(RewardAdListener listener) {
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
        PlaceholderAd.showFullScreen(activity, "Rewarded ad", () -> {
            if (listener != null) {
                listener.onAdReward(shown);
                listener.onAdClosed(shown);
            }
        });
        if (listener != null) {
            listener.onAdImpression(shown);
        }
    }
}
