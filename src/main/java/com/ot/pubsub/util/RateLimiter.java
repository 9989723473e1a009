package com.ot.pubsub.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host settings copied from AnalyticsConfig, the region lookups, and a per-key limit on how often
 * a network action may run: at most {@link #MAX_CALLS} calls in {@link #WINDOW_MS}.
 */
public final class RateLimiter {
    public static volatile String host;
    public static volatile String backupHost;
    public static volatile String regionOverride;

    static final int MAX_CALLS = 10;
    static final long WINDOW_MS = 60_000L;
    private static final ConcurrentHashMap<String, long[]> WINDOWS = new ConcurrentHashMap<>();

    private RateLimiter() {
    }

    /** The region the app set in its config, else the device's country. */
    public static String getRegion() {
        return TextUtils.isEmpty(regionOverride) ? getCountryCode() : regionOverride;
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** True when key has run MAX_CALLS times in the current window; otherwise counts this call. */
    public static boolean isLimited(String key) {
        long now = System.currentTimeMillis();
        long[] window = WINDOWS.computeIfAbsent(key, k -> new long[] {now, 0});
        synchronized (window) {
            if (now - window[0] >= WINDOW_MS) {
                window[0] = now;
                window[1] = 0;
            }
            if (window[1] >= MAX_CALLS) {
                LogUtil.h("RateLimiter", key + " limited");
                return true;
            }
            window[1]++;
            return false;
        }
    }
}
