package com.iap.common.model;

import android.content.Context;

import com.ot.pubsub.config.PubSubMessageStore;

/**
 * An identifier (OAID) request bound through BillingServiceConnection mode 3: the service once
 * connected, the listener for its result; release ends the request and unbinds.
 */
public final class OaidTracker {
    public final Context context;
    public final BillingServiceConnection connection = new BillingServiceConnection(this, 3);
    public Object service;
    public PubSubMessageStore resultListener;

    public OaidTracker(Context context) {
        this.context = context;
    }

    public static void release(OaidTracker tracker) {
        tracker.context.unbindService(tracker.connection);
        tracker.service = null;
    }
}
