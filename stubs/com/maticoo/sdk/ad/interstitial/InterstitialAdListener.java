// Stand-in for the Maticoo ad SDK's interstitial listener (SDK not served).
package com.maticoo.sdk.ad.interstitial;

import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

public interface InterstitialAdListener {
    void onAdLoadSuccess(MaticooIds ids);

    void onAdLoadFailed(MaticooIds ids, ComponentError error);

    void onAdDisplayed(MaticooIds ids);

    void onAdDisplayFailed(MaticooIds ids, ComponentError error);

    void onAdClicked(MaticooIds ids);

    void onAdClosed(MaticooIds ids);
}
