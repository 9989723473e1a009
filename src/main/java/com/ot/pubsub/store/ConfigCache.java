package com.ot.pubsub.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** The app-level config cache: whether it was loaded, and the tracking switch by appId. */
public final class ConfigCache {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final Map<String, Boolean> enabledByAppId = new ConcurrentHashMap<>();
}
