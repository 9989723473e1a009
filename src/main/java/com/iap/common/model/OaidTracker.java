package com.iap.common.model;

import android.content.Context;

/**
 * An identifier (OAID) request bound through BillingServiceConnection mode 3: the service once
 * connected (e_3), the listener for its result (f_3); p ends the request and unbinds.
 */
public final class OaidTracker {
    public final Context context;
    public final BillingServiceConnection connection = new BillingServiceConnection(this, 3);
    public Object e_3;
    public Object f_3;

    public OaidTracker(Context context) {
        this.context = context;
    }

    public static void p(OaidTracker tracker) {
        tracker.context.unbindService(tracker.connection);
        tracker.e_3 = null;
    }
}
