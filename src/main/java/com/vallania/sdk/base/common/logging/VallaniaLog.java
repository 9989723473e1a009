/*
 * Writes SDK messages to Logcat at debug level under the tag "Vallania", prefixed with the event
 * name.
 */
package com.vallania.sdk.base.common.logging;

import android.util.Log;

public final class VallaniaLog {
    public enum AdLogEvent {
        CUSTOM
    }

    private VallaniaLog() {
    }

    public static void log(AdLogEvent event, String message) {
        Log.d("Vallania", event + ": " + message);
    }
}
