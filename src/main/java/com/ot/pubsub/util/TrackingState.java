package com.ot.pubsub.util;

import com.ot.pubsub.AnalyticsConfig;

/** Per-instance tracking state built by PubSubAnalytics.create. */
public final class TrackingState {
    public long startTime;
    public AnalyticsConfig config;
}
