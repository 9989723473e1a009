// Stand-in for the Maticoo ad SDK's interstitial (SDK not served): per placement, loads a placeholder
// ad once the SDK is initialised and shows it over the front activity, reporting as the SDK would.
package com.maticoo.sdk.ad.interstitial;

import android.app.Activity;

import com.maticoo.sdk.core.PlaceholderAdView;
import com.maticoo.sdk.core.Placements;
import com.vallania.sdk.base.common.MaticooIds;

import java.util.Map;

/**
 * Keeps one listener per placement, delegates loading and readiness to Placements, and shows a
 * placeholder view over the activity that take returns, reporting display, click and close.
 */
public final class InterstitialAd {
    private static final Placements<InterstitialAdListener> placements = new Placements<>();

    private InterstitialAd() {
    }

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
        placements.listeners.put(placementId, listener);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        placements.setLocalExtra(placementId, localExtra);
    }

    public static void loadAd(String placementId) {
        loadAd(placementId, null);
    }

    public static void loadAd(String placementId, String payload) {
        placements.load(placementId, (listener, ids, error) -> listener.onAdLoadSuccess(ids),
                InterstitialAdListener::onAdLoadFailed);
    }

    public static boolean isReady(String placementId) {
        return placements.isReady(placementId);
    }

    public static void showAd(String placementId) {
        InterstitialAdListener listener = placements.listeners.get(placementId);
        Activity activity = listener == null ? null
                : placements.take(placementId, InterstitialAdListener::onAdDisplayFailed);
        if (activity == null) {
            return;
        }
        MaticooIds ids = new MaticooIds(placementId);
        PlaceholderAdView.show(activity, "Interstitial ad", () -> listener.onAdClicked(ids), () -> listener.onAdClosed(ids));
        listener.onAdDisplayed(ids);
    }

    public static void destroy(String placementId) {
        placements.destroy(placementId);
    }
}
