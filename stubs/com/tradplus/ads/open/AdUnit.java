// Part of the TradPlus SDK stand-in: an ad unit of one format, with its listener and its placeholder ad,
// which loads once the SDK is initialised and an ad unit id is given.
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.function.Consumer;

public abstract class AdUnit<L> {
    private final String adUnitId;
    protected L listener;
    protected TPAdInfo adInfo;

    protected AdUnit(String adUnitId, L listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return adInfo != null;
    }

    /** Loads the placeholder; the result comes on the main thread. */
    protected void load(Consumer<TPAdInfo> loaded, Consumer<TPAdError> failed) {
        PlaceholderAd.load(adUnitId, info -> {
            adInfo = info;
            loaded.accept(info);
        }, failed);
    }
}
