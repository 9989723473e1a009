package com.ot.pubsub.store;

import android.database.Cursor;
import android.text.TextUtils;

import com.ot.pubsub.util.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The cloud config per app (table events_cloud: app_id, cloud_data JSON, data_hash). cloud_data
 * holds each event's settings under "events", for example {"events": {"click": {"level": 2}}}.
 */
public final class EventStore {
    public ConcurrentHashMap<String, JSONObject> cloudDataCache;
    public ConcurrentHashMap<String, String> dataHashCache;
    public EventDatabaseHelper databaseHelper;
    /** Slot for a binder connection's result (BillingServiceConnection). */
    public volatile Object holder;

    /** The event's int setting key from the app's cloud config, else def. */
    public int getConfigValue(String appId, String eventName, String key, int def) {
        JSONObject event = eventConfig(appId, eventName);
        return event == null ? def : event.optInt(key, def);
    }

    private JSONObject eventConfig(String appId, String eventName) {
        JSONObject cloud = TextUtils.isEmpty(eventName) ? null : cloudData(appId);
        JSONObject events = cloud == null ? null : cloud.optJSONObject("events");
        return events == null ? null : events.optJSONObject(eventName);
    }

    private JSONObject cloudData(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        JSONObject cloud = cloudDataCache.get(appId);
        if (cloud != null) {
            return cloud;
        }
        try (Cursor cursor = databaseHelper.getReadableDatabase().query("events_cloud",
                new String[] {"cloud_data", "data_hash"}, "app_id = ?", new String[] {appId}, null, null,
                "timestamp DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            cloud = new JSONObject(cursor.getString(0));
            cloudDataCache.put(appId, cloud);
            dataHashCache.put(appId, String.valueOf(cursor.getString(1)));
            return cloud;
        } catch (Exception e) {
            LogUtil.h("ConfigDbManager", "cloud config of " + appId + ": " + e);
            return null;
        }
    }
}
