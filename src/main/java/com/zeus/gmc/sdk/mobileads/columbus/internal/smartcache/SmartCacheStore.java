/*
 * Process-wide registry for preloads: a map from url to its Media3 ProgressiveDownloader, one
 * single-thread executor on which callers run preload work, and a list of listeners told of cache
 * events. Listeners sit in a CopyOnWriteArrayList, so they may be added or removed while an event
 * is being delivered.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache;

import android.content.Context;

import androidx.media3.exoplayer.offline.ProgressiveDownloader;

import com.zeus.gmc.sdk.mobileads.columbus.media3.smart.CacheEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The preloads under way by url, the thread they run on, and who hears of their events.
 */
public final class SmartCacheStore {
    public interface EventListener {
        void onCacheEvent(CacheEvent event, String url);
    }

    /**
     * Created lazily with double-checked locking; the context argument of getInstance is not used.
     */
    private static volatile SmartCacheStore instance;
    /**
     * Concurrent map; putting the same url again replaces the earlier downloader.
     */
    private final Map<String, ProgressiveDownloader> downloaders = new ConcurrentHashMap<>();
    /**
     * Tasks given to this executor run one at a time in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    public final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    private SmartCacheStore() {
    }

    public static SmartCacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SmartCacheStore.class) {
                if (instance == null) {
                    instance = new SmartCacheStore();
                }
            }
        }
        return instance;
    }

    public void putDownloader(String url, ProgressiveDownloader downloader) {
        downloaders.put(url, downloader);
    }

    /**
     * Returns null when no downloader is registered for the url.
     */
    public ProgressiveDownloader remove(String url) {
        return downloaders.remove(url);
    }

    /**
     * Delivers on the caller's thread; iteration walks a snapshot, so a listener removed
     * mid-dispatch may still receive this one event.
     */
    public void notifyEvent(CacheEvent event, String url) {
        for (EventListener listener : listeners) {
            listener.onCacheEvent(event, url);
        }
    }

    public Executor getExecutor() {
        return executor;
    }
}
