// Stand-in for the TradPlus SDK's interstitial listener (not served): callbacks the ad makes.
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.FullScreenAd;

public interface InterstitialAdListener extends FullScreenAd.Listener {
    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdVideoStart(TPAdInfo tpAdInfo);

    void onAdVideoEnd(TPAdInfo tpAdInfo);

    void onAdVideoError(TPAdInfo tpAdInfo, TPAdError error);
}
