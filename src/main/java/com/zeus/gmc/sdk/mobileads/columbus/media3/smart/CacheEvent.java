/*
 * The two events SmartCacheStore.notifyEvent hands to each listener.
 */
package com.zeus.gmc.sdk.mobileads.columbus.media3.smart;

public enum CacheEvent {
    SMART_CACHE_STARTED,
    SMART_CACHE_COMPLETED
}
