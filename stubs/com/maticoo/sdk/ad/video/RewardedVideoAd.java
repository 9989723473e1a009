// Stand-in for the Maticoo ad SDK's rewarded video (SDK not served): per placement, loads a placeholder
// once the SDK is initialised and shows it over the front activity as a video of PLAY_MILLIS: watched
// to the end it completes and grants the reward; the close button ends it at any time.
package com.maticoo.sdk.ad.video;

import android.app.Activity;

import com.maticoo.sdk.core.MaticooAds;
import com.maticoo.sdk.core.PlaceholderAdView;
import com.maticoo.sdk.core.Placements;
import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;

import java.util.Map;

public final class RewardedVideoAd {
    public static final long PLAY_MILLIS = 3000;
    private static final Placements<RewardedVideoListener> placements = new Placements<>();

    private RewardedVideoAd() {
    }

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        placements.listeners.put(placementId, listener);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        placements.setLocalExtra(placementId, localExtra);
    }

    public static void loadAd(String placementId) {
        loadAd(placementId, null);
    }

    public static void loadAd(String placementId, String payload) {
        placements.load(placementId, (listener, ids, error) -> listener.onRewardedVideoAdLoadSuccess(ids),
                RewardedVideoListener::onRewardedVideoAdLoadFailed);
    }

    public static boolean isReady(String placementId) {
        return placements.isReady(placementId);
    }

    public static void showAd(String placementId) {
        RewardedVideoListener listener = placements.listeners.get(placementId);
        Activity activity = listener == null ? null
                : placements.take(placementId, RewardedVideoListener::onRewardedVideoAdShowFailed);
        if (activity == null) {
            return;
        }
        MaticooIds ids = new MaticooIds(placementId);
        Runnable end = () -> {
            listener.onRewardedVideoAdCompleted(ids);
            listener.onRewardedVideoAdRewarded(ids, new MaticooRewardInfo(placementId));
        };
        PlaceholderAdView.show(activity, "Rewarded video",
                () -> listener.onRewardedVideoAdClicked(ids),
                () -> {
                    MaticooAds.MAIN.removeCallbacks(end);
                    listener.onRewardedVideoAdClosed(ids);
                });
        listener.onRewardedVideoAdShowed(ids);
        listener.onRewardedVideoAdStarted(ids);
        MaticooAds.MAIN.postDelayed(end, PLAY_MILLIS);
    }

    public static void destroy(String placementId) {
        placements.destroy(placementId);
    }
}
