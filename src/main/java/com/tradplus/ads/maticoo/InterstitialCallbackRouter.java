/*
 * A single shared registry that maps placement ids to the adapters' load and show listeners. An
 * adapter registers its listeners, the SDK's per-placement callbacks look them up by id, and
 * removeListeners drops both for that id. The concurrent maps let registration and lookup run on
 * different threads.
 */
package com.tradplus.ads.maticoo;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The TradPlus listeners of the Maticoo adapters, by placement id, for the SDK's per-placement
 * callbacks to find.
 */
public final class InterstitialCallbackRouter {
    private static final InterstitialCallbackRouter instance = new InterstitialCallbackRouter();
    private final Map<String, TPLoadAdapterListener> loadListeners = new ConcurrentHashMap<>();
    private final Map<String, TPShowAdapterListener> showListeners = new ConcurrentHashMap<>();

    public static InterstitialCallbackRouter getInstance() {
        return instance;
    }

    public void addListener(String placementId, TPLoadAdapterListener listener) {
        // A null id or listener is skipped, since ConcurrentHashMap rejects null keys and values.
        // A second listener for the same id replaces the first.
        if (placementId != null && listener != null) {
            loadListeners.put(placementId, listener);
        }
    }

    public TPLoadAdapterListener getListener(String placementId) {
        return loadListeners.get(placementId);
    }

    public void addShowListener(String placementId, TPShowAdapterListener listener) {
        showListeners.put(placementId, listener);
    }

    public TPShowAdapterListener getShowListener(String placementId) {
        return showListeners.get(placementId);
    }

    /**
     * Removes the entries from both maps, so any later lookup for this placement returns null.
     */
    public void removeListeners(String placementId) {
        loadListeners.remove(placementId);
        showListeners.remove(placementId);
    }
}
