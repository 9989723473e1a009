// Stand-in for the TradPlus SDK's native ad (not served): loads a placeholder and renders it into the
// container it is shown in.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.open.AdUnit;
import com.tradplus.ads.open.PlaceholderAd;

public class TPNative extends AdUnit<NativeAdListener> {
    private final Context context;

    public TPNative(Context context, String adUnitId) {
        super(adUnitId, new NativeAdListener());
        this.context = context;
    }

    public void loadAd() {
        load(info -> listener.onAdLoaded(info, null), error -> listener.onAdLoadFailed(error));
    }

    public void showAd(ViewGroup container, String sceneId) {
        if (adInfo == null) {
            return;
        }
        container.removeAllViews();
        View view = PlaceholderAd.view(context, "Native ad");
        view.setOnClickListener(v -> listener.onAdClicked(adInfo));
        container.addView(view);
        listener.onAdImpression(adInfo);
    }
}
