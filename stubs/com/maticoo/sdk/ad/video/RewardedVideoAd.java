// Stand-in for the Maticoo ad SDK's rewarded video (SDK not served): per placement, loads a placeholder
// once the SDK is initialised and shows it over the front activity as a video of PLAY_MILLIS: watched
// to the end it completes and grants the reward; the close button ends it at any time.
package com.maticoo.sdk.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.core.MaticooAds;
import com.maticoo.sdk.core.PlaceholderAdView;
import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RewardedVideoAd {
    public static final long PLAY_MILLIS = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, RewardedVideoListener> listeners = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();
    private static final Set<String> ready = ConcurrentHashMap.newKeySet();

    private RewardedVideoAd() {
    }

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        listeners.put(placementId, listener);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        if (localExtra != null) {
            extras.put(placementId, localExtra);
        }
    }

    public static void loadAd(String placementId) {
        loadAd(placementId, null);
    }

    /** Reports on the main thread. */
    public static void loadAd(String placementId, String payload) {
        MAIN.post(() -> {
            RewardedVideoListener listener = listeners.get(placementId);
            MaticooIds ids = new MaticooIds(placementId);
            if (!MaticooAds.isInit()) {
                if (listener != null) {
                    listener.onRewardedVideoAdLoadFailed(ids, new ComponentError(2001, "SDK not initialized"));
                }
                return;
            }
            ready.add(placementId);
            if (listener != null) {
                listener.onRewardedVideoAdLoadSuccess(ids);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void showAd(String placementId) {
        RewardedVideoListener listener = listeners.get(placementId);
        if (listener == null) {
            return;
        }
        MaticooIds ids = new MaticooIds(placementId);
        Activity activity = MaticooAds.frontActivity();
        if (!ready.contains(placementId) || activity == null) {
            listener.onRewardedVideoAdShowFailed(ids, new ComponentError(3001, activity == null ? "no activity to show on" : "ad not ready"));
            return;
        }
        ready.remove(placementId);
        Runnable end = () -> {
            listener.onRewardedVideoAdCompleted(ids);
            listener.onRewardedVideoAdRewarded(ids, new MaticooRewardInfo(placementId));
        };
        PlaceholderAdView.show(activity, "Rewarded video",
                () -> listener.onRewardedVideoAdClicked(ids),
                () -> {
                    MAIN.removeCallbacks(end);
                    listener.onRewardedVideoAdClosed(ids);
                });
        listener.onRewardedVideoAdShowed(ids);
        listener.onRewardedVideoAdStarted(ids);
        MAIN.postDelayed(end, PLAY_MILLIS);
    }

    public static void destroy(String placementId) {
        listeners.remove(placementId);
        extras.remove(placementId);
        ready.remove(placementId);
    }
}
