// Stand-in for the Maticoo ad SDK's interstitial (SDK not served): per placement, loads a placeholder
// ad once the SDK is initialised and shows it over the front activity, reporting as the SDK would.
package com.maticoo.sdk.ad.interstitial;

import android.app.Activity;

import com.maticoo.sdk.core.MaticooAds;
import com.maticoo.sdk.core.PlaceholderAdView;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, InterstitialAdListener> listeners = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();
    private static final Set<String> ready = ConcurrentHashMap.newKeySet();

    private InterstitialAd() {
    }

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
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
            InterstitialAdListener listener = listeners.get(placementId);
            MaticooIds ids = new MaticooIds(placementId);
            if (!MaticooAds.isInit()) {
                if (listener != null) {
                    listener.onAdLoadFailed(ids, new ComponentError(2001, "SDK not initialized"));
                }
                return;
            }
            ready.add(placementId);
            if (listener != null) {
                listener.onAdLoadSuccess(ids);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void showAd(String placementId) {
        InterstitialAdListener listener = listeners.get(placementId);
        MaticooIds ids = new MaticooIds(placementId);
        Activity activity = MaticooAds.frontActivity();
        if (!ready.contains(placementId) || activity == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(ids, new ComponentError(3001, activity == null ? "no activity to show on" : "ad not ready"));
            }
            return;
        }
        ready.remove(placementId);
        PlaceholderAdView.show(activity, "Interstitial ad",
                () -> {
                    if (listener != null) {
                        listener.onAdClicked(ids);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClosed(ids);
                    }
                });
        if (listener != null) {
            listener.onAdDisplayed(ids);
        }
    }

    public static void destroy(String placementId) {
        listeners.remove(placementId);
        extras.remove(placementId);
        ready.remove(placementId);
    }
}
