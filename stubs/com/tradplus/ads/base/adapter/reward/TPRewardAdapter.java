// Stand-in for the TradPlus SDK's TPRewardAdapter (not served): a rewarded network adapter.
package com.tradplus.ads.base.adapter.reward;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPRewardAdapter extends TPBaseAdapter {
    public abstract void showAd();
}
