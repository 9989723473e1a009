package com.ot.pubsub.util;

import com.ot.pubsub.AnalyticsConfig;

/**
 * Per-instance tracking state built by PubSubAnalytics.create: the config, and whether the
 * system's user-experience plan allows tracking, with when that was last read (ms).
 */
public final class TrackingState {
    public long startTime;
    public AnalyticsConfig config;
    public boolean planEnabled = true;
    public long planCheckedAt;
}
