// Stand-in for the Maticoo ad SDK's rewarded video listener (SDK not served).
package com.maticoo.sdk.ad.video;

import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public interface RewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(MaticooIds ids);

    void onRewardedVideoAdLoadFailed(MaticooIds ids, ComponentError error);

    void onRewardedVideoAdShowed(MaticooIds ids);

    void onRewardedVideoAdRewarded(MaticooIds ids, MaticooRewardInfo rewardInfo);

    void onRewardedVideoAdClicked(MaticooIds ids);

    void onRewardedVideoAdClosed(MaticooIds ids);

    void onRewardedVideoAdShowFailed(MaticooIds ids, ComponentError error);

    void onRewardedVideoAdStarted(MaticooIds ids);

    void onRewardedVideoAdCompleted(MaticooIds ids);
}
