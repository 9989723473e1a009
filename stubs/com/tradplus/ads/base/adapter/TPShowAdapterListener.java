// Stand-in for the TradPlus SDK's TPShowAdapterListener (not served): how an adapter reports what
// happens while its ad shows.
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.common.TPError;

public interface TPShowAdapterListener {
    void onAdShown();

    void onAdClosed();

    void onAdVideoClicked();

    void onAdVideoError(TPError error);

    void onAdVideoStart();

    void onAdVideoEnd();

    void onReward();
}
