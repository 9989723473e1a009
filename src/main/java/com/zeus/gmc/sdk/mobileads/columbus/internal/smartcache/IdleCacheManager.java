/*
 * Downloads whole videos into the shared video cache in the background, one after another, on a
 * single minimum-priority thread. A concurrent set of urls keeps the same url from being queued
 * twice while it waits or runs. A url leaves the set when its download ends, whether it succeeded
 * or failed, so it can be queued again later. Failures are only logged.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;

import com.zeus.gmc.sdk.mobileads.columbus.internal.cache.CacheProvider;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Finishes caching the videos whose preload stopped early, one at a time on a low-priority thread.
 */
public final class IdleCacheManager {
    private static final String TAG = "IdleCacheManager";
    private static volatile IdleCacheManager instance;
    private final Context context;
    /**
     * Urls waiting or downloading; concurrent because add runs on callers' threads while the
     * worker removes entries.
     */
    private final Set<String> queued = ConcurrentHashMap.newKeySet();
    /**
     * One worker thread, so downloads run strictly in order and never compete with each other for
     * bandwidth.
     */
    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "columbus-idle-cache");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    });

    private IdleCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked lazy singleton; the context of the first call is kept and later contexts are
     * ignored.
     */
    public static IdleCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IdleCacheManager.class) {
                if (instance == null) {
                    instance = new IdleCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once; the download runs later on the worker thread.
     */
    public void add(String url) {
        // Set.add returns false when the url is already present, so a url queued twice runs once:
        // add(a), add(a) → one download.
        if (!queued.add(url)) {
            return;
        }
        executor.execute(() -> {
            try {
                // The factory reads through the shared SimpleCache, so whatever was fetched lands
                // in the same cache the player reads; a null progress listener means no progress
                // callbacks.
                new ProgressiveDownloader(MediaItem.fromUri(Uri.parse(url)),
                        CacheProvider.getCacheDataSourceFactory(context)).download(null);
            } catch (Exception e) {
                MLog.e(TAG, "idle cache failed: " + url, e);
            } finally {
                // Done in finally so even a failed url can be queued again.
                queued.remove(url);
            }
        });
    }
}
