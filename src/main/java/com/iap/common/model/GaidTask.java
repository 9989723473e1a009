package com.iap.common.model;

import android.content.Context;
import android.util.Log;

/**
 * Reads the advertising id that the SDK's reports carry (GlobalConfig.gaid). Google Play
 * services' id service is not part of this build, so the id stays empty.
 */
public final class GaidTask implements Runnable {
    private final Context context;

    public GaidTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Log.d("GAID", "gaid = " + GlobalConfig.config.gaid + " (" + context.getPackageName() + ")");
    }
}
