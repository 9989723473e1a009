// Stand-in for the Maticoo ad SDK's reward info (SDK not served): the reward a watched video grants.
package com.vallania.sdk.ads.rewardads;

public class MaticooRewardInfo {
    public final String placementId;

    public MaticooRewardInfo(String placementId) {
        this.placementId = placementId;
    }
}
