package com.mm.mapcompass

import android.util.Log
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.reward.RewardAdListener

/**
 * Listener of the reward ad shown before a tab switch: the switch runs once the ad is closed, or at
 * once if the ad fails.
 */
class RewardSwitchListener(private val switchTab: Runnable) : RewardAdListener {
    override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
    }

    override fun onAdFailed(error: TPAdError?) {
        Log.w("MainActivity", "reward ad failed: ${error?.errorMsg}")
        switchTab.run()
    }

    override fun onAdImpression(tpAdInfo: TPAdInfo?) {
    }

    override fun onAdReward(tpAdInfo: TPAdInfo?) {
    }

    override fun onAdClosed(tpAdInfo: TPAdInfo?) {
        switchTab.run()
    }
}
