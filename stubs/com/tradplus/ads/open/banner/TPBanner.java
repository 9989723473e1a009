// Stand-in for the TradPlus SDK's banner view (not served): loads a plain placeholder banner into
// itself; impression once it is attached, a tap on it closes it.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.PlaceholderAd;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener = new BannerAdListener();
    private TPAdInfo adInfo;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        PlaceholderAd.load(adUnitId, info -> {
            adInfo = info;
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), "Ad"));
            setOnClickListener(v -> {
                listener.onAdClicked(adInfo);
                listener.onAdClosed(adInfo);
            });
            listener.onAdLoaded(adInfo);
        }, error -> listener.onAdLoadFailed(error));
    }

    public boolean isReady() {
        return adInfo != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) {
            listener.onAdImpression(adInfo);
        }
    }
}
