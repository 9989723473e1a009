// Stand-in for the TradPlus SDK's rewarded video (not served): loads a placeholder and shows it over
// the activity; closing it grants the reward, then reports the close.
package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.FullScreenAd;

public class TPReward extends FullScreenAd<RewardAdListener> {
    public TPReward(Activity activity, String adUnitId) {
        super(adUnitId, "Rewarded ad");
    }

    @Override
    protected void closed(TPAdInfo shown) {
        listener.onAdReward(shown);
        super.closed(shown);
    }
}
