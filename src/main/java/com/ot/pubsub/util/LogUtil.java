package com.ot.pubsub.util;

import android.util.Log;

/**
 * The SDK's logger. Fields: {@link #e} strict/debug mode (invalid set-up throws), {@link #g} log on
 * (set from the debug.pubsub.log property), {@link #h} quick upload on (debug.pubsub.upload).
 * Methods keep the short names their callers use: c = debug, d = debug at a level, h = warn,
 * i = warn with a throwable, e = error with a throwable.
 */
public final class LogUtil {
    private static final String TAG_PREFIX = "OT-PubSub-";
    public static volatile boolean e;
    public static volatile boolean g;
    public static volatile boolean h;

    private LogUtil() {
    }

    /** Announces the current switches once start-up has read them. */
    public static void a() {
        if (g) {
            Log.d(TAG_PREFIX + "Sdk", "debug log on, strict: " + e + ", quick upload: " + h);
        }
    }

    /** Reports that the debug switches were read. */
    public static void g() {
        c("Sdk", "debug switches read");
    }

    public static void c(String tag, String msg) {
        if (g) {
            Log.d(TAG_PREFIX + tag, msg);
        }
    }

    public static void d(String tag, String msg, int level) {
        Log.println(level == 1 ? Log.WARN : Log.DEBUG, tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.w(TAG_PREFIX + tag, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.w(TAG_PREFIX + tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(TAG_PREFIX + tag, msg, t);
    }
}
