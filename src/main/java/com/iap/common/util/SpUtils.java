package com.iap.common.util;

import android.content.Context;

/**
 * The SDK's string preferences (file "sdk_shareP_Name"); a missing key reads as "".
 */
public abstract class SpUtils {
    private static final String FILE = "sdk_shareP_Name";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
