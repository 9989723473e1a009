/*
 * Process-wide holder of one Context. The setter stores the application context of whatever it is
 * given, and the getter returns null until a setter call has run; the field is volatile so other
 * threads see the stored value.
 */
package com.zeus.gmc.sdk.mobileads.columbus.common;

import android.content.Context;

/**
 * The application context the SDK was started with.
 */
public final class GlobalHolder {
    private static volatile Context applicationContext;

    private GlobalHolder() {
    }

    public static void setApplicationContext(Context context) {
        // Keeping the application context rather than the argument means an Activity passed in is
        // not held; a null argument throws here.
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
