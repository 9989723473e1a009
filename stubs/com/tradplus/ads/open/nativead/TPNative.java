// Stand-in for the TradPlus SDK's native ad (not served): loads a placeholder and renders it into the
// container it is shown in.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.PlaceholderAd;

public class TPNative {
    private final Context context;
    private final String adUnitId;
    private NativeAdListener listener = new NativeAdListener();
    private TPAdInfo adInfo;

    public TPNative(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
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
