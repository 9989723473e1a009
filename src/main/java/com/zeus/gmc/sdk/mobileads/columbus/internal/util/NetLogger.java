/*
 * Writes an error and its throwable to the Android log under the caller's tag.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.util;

import android.util.Log;

public final class NetLogger {
    private NetLogger() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
