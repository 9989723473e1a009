// Part of the Maticoo ad SDK stand-in (SDK not served): the placements of one full-screen format
// (listener, local extras, loaded state), loaded once the SDK is initialised and taken for a show
// over the front activity, reporting as the SDK would.
package com.maticoo.sdk.core;

import android.app.Activity;

import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Placements<L> {
    /** One listener callback of the format. */
    public interface Report<L> {
        void to(L listener, MaticooIds ids, ComponentError error);
    }

    public final Map<String, L> listeners = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();
    private final Set<String> ready = ConcurrentHashMap.newKeySet();

    public void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        if (localExtra != null) {
            extras.put(placementId, localExtra);
        }
    }

    /** Reports on the main thread. */
    public void load(String placementId, Report<L> success, Report<L> failed) {
        MaticooAds.MAIN.post(() -> {
            if (!MaticooAds.isInit()) {
                report(placementId, failed, new ComponentError(2001, "SDK not initialized"));
                return;
            }
            ready.add(placementId);
            report(placementId, success, null);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** The activity to show the loaded ad on, which is then no longer ready; else null, reported. */
    public Activity take(String placementId, Report<L> failed) {
        Activity activity = MaticooAds.frontActivity();
        if (!ready.contains(placementId) || activity == null) {
            report(placementId, failed, new ComponentError(3001, activity == null ? "no activity to show on" : "ad not ready"));
            return null;
        }
        ready.remove(placementId);
        return activity;
    }

    private void report(String placementId, Report<L> report, ComponentError error) {
        L listener = listeners.get(placementId);
        if (listener != null) {
            report.to(listener, new MaticooIds(placementId), error);
        }
    }

    public void destroy(String placementId) {
        listeners.remove(placementId);
        extras.remove(placementId);
        ready.remove(placementId);
    }
}
