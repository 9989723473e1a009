/*
 * Writes to the Android log with every tag prefixed by "Columbus-", so tag "TrackReporter" logs as
 * "Columbus-TrackReporter". debugOn is read only by isDebugOn; the write methods log whether it is
 * set or not.
 */
package com.zeus.gmc.sdk.mobileads.columbus.util;

import android.util.Log;

public final class MLog {
    private static final String PREFIX = "Columbus-";
    public static volatile boolean debugOn = false;

    private MLog() {
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static void d(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    /**
     * detail is appended with no separator: d("T", "id=", "7") logs "id=7".
     */
    public static void d(String tag, String message, String detail) {
        Log.d(PREFIX + tag, message + detail);
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(PREFIX + tag, message, throwable);
    }

    public static void i(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, message, throwable);
    }
}
