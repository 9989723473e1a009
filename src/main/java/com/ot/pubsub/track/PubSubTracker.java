package com.ot.pubsub.track;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.work.impl.model.c;

import com.ot.pubsub.AnalyticsConfig;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * One PubSubAnalytics instance's tracker: its application context, its config, its screen
 * receiver and its local track handler (androidx.work.impl.model.c kind 18). executor is the one
 * that all instances share for launch and publish tasks.
 */
public final class PubSubTracker {
    public static ThreadPoolExecutor executor;
    public Context context;
    public AnalyticsConfig config;
    public BroadcastReceiver screenReceiver;
    public c taskHandler;
}
