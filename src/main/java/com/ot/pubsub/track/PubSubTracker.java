package com.ot.pubsub.track;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * One PubSubAnalytics instance's tracker: d = application context, e_3 = its AnalyticsConfig,
 * f_3 = its screen receiver, c_3 = its local track impl (androidx.work.impl.model.c kind 18).
 * h is the executor that all instances share for launch and publish tasks.
 */
public final class PubSubTracker {
    public static ThreadPoolExecutor h;
    public Context d;
    public Object e_3;
    public BroadcastReceiver f_3;
    public Object c_3;
}
