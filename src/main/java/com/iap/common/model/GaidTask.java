package com.iap.common.model;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id that the SDK's reports carry (GlobalConfig.gaid) from Google Play
 * services. Without Play services the id stays empty.
 */
public final class GaidTask implements Runnable {
    private final Context context;

    public GaidTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            if (id != null) {
                GlobalConfig.config.gaid = id;
            }
        } catch (Exception e) {
            Log.d("GAID", "gaid fail = " + e);
        }
        Log.d("GAID", "gaid = " + GlobalConfig.config.gaid);
    }
}
