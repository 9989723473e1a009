package com.ot.pubsub.util;

import android.app.Application;
import android.content.Context;

/** The application context and process name the SDK works in, set once by PubSubAnalytics.create. */
public final class AppContext {
    public static volatile Context context;
    public static volatile String processName;

    private AppContext() {
    }

    public static void setApplicationContext(Context appContext) {
        context = appContext;
        processName = Application.getProcessName();
    }

    public static Context getContext() {
        return context;
    }
}
