// Stands in for the PubSub SDK's ConfigDbManager (not served): the per-app configs (d, by app id) that the track
// path androidx.work.impl.model.c.d reads. Nothing here fetches cloud configs, so an app has a config only once one is
// put into d; without one every lookup answers "not configured".
package com.ot.pubsub.b;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class f {
    public static final f a = new f();
    public final ConcurrentHashMap<String, i> d = new ConcurrentHashMap<>();

    /** The app's config, or null. */
    public i g(String appId) {
        return appId == null ? null : d.get(appId);
    }

    /** Loads the app's config into d: there is no store to load from here. */
    public void e(String appId) {
    }

    /** The event's config object, or null. */
    public JSONObject f(String appId, String eventName) {
        i config = g(appId);
        return config == null || config.e == null || eventName == null ? null : config.e.optJSONObject(eventName);
    }

    /** The event's string setting, or "". */
    public String c(String appId, String eventName, String key) {
        JSONObject event = f(appId, eventName);
        return event == null ? "" : event.optString(key);
    }

    /** The event's int setting, or def. */
    public int a(String appId, String eventName, String key, int def) {
        JSONObject event = f(appId, eventName);
        return event == null ? def : event.optInt(key, def);
    }
}
