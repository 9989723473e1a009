// Stand-in for the TradPlus SDK's rewarded-video listener (not served): callbacks the ad makes.
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.FullScreenAd;

public interface RewardAdListener extends FullScreenAd.Listener {
    void onAdReward(TPAdInfo tpAdInfo);
}
