package com.ot.pubsub.token;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A collector token: token, timestamp (issue time, ms), expiresIn (s). extra keeps the whole
 * answer, which is what gets stored and parsed back.
 */
public final class TokenInfo {
    public String token;
    public long timestamp;
    public long expiresIn;
    public String extra;

    /** Parses the token answer {"token", "timestamp", "expires_in"}; null when it is empty or not JSON. */
    public static TokenInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            TokenInfo info = new TokenInfo();
            info.token = object.optString("token");
            info.timestamp = object.optLong("timestamp");
            info.expiresIn = object.optLong("expires_in");
            info.extra = json;
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
