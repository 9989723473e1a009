// Stands in for the PubSub SDK's per-app config (not served): b = the app's common sample percent, e = the app's
// config JSON (app-level keys such as "disable_log" and "bannedParams", and one object per event name).
package com.ot.pubsub.b;

import org.json.JSONObject;

public final class i {
    public int b = 100;
    public JSONObject e;
}
