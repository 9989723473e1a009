package com.ot.pubsub.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/** The SDK's own preferences file, opened on first use, and the system-property reader. */
public final class PrefsHelper {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private PrefsHelper() {
    }

    public static synchronized void init() {
        if (prefs == null) {
            prefs = AppContext.getContext().getSharedPreferences("ot_pubsub_prefs", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public static void putString(String key, String value) {
        init();
        editor.putString(key, value).apply();
    }

    /** android.os.SystemProperties is hidden, so it is read by reflection; "" when unreadable. */
    public static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
