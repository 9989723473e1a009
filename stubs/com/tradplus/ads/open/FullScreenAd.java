// Part of the TradPlus SDK stand-in: what its interstitial and rewarded video share: a placeholder
// loaded for the ad unit and shown once over the activity until tapped.
package com.tradplus.ads.open;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class FullScreenAd<L extends FullScreenAd.Listener> extends AdUnit<L> {
    public interface Listener {
        void onAdLoaded(TPAdInfo tpAdInfo);

        void onAdFailed(TPAdError error);

        void onAdImpression(TPAdInfo tpAdInfo);

        void onAdClosed(TPAdInfo tpAdInfo);
    }

    private final String label;

    protected FullScreenAd(String adUnitId, String label) {
        super(adUnitId, null);
        this.label = label;
    }

    public void loadAd() {
        load(info -> {
            if (listener != null) {
                listener.onAdLoaded(info);
            }
        }, error -> {
            if (listener != null) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd(Activity activity, String sceneId) {
        if (adInfo == null) {
            return;
        }
        TPAdInfo shown = adInfo;
        adInfo = null;
        PlaceholderAd.showFullScreen(activity, label, () -> {
            if (listener != null) {
                closed(shown);
            }
        });
        if (listener != null) {
            listener.onAdImpression(shown);
        }
    }

    /** The user closed the ad. */
    protected void closed(TPAdInfo shown) {
        listener.onAdClosed(shown);
    }
}
