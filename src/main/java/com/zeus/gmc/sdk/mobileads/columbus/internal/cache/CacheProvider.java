/*
 * Builds, once per process, the Media3 data-source factory that reads video through a disk cache
 * and fills it from HTTP. The cache lives in the app's cache folder under "columbus_video", evicts
 * least recently used data past a fixed size, and keeps its index in a database. Upstream
 * transfers report to BandwidthManager's meter, so every cached fetch also feeds the bandwidth
 * estimate.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.cache;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache.BandwidthManager;

import java.io.File;

/**
 * The video cache on disk, filled from the network through the bandwidth meter.
 */
public final class CacheProvider {
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    private static final long MAX_CACHE_BYTES = 200L * 1024 * 1024;
    private static CacheDataSource.Factory factory;

    private CacheProvider() {
    }

    /**
     * Synchronized and memoised because Media3 allows only one SimpleCache per folder; a second
     * instance on the same folder would fail. The context is used only on the first call.
     */
    public static synchronized CacheDataSource.Factory getCacheDataSourceFactory(Context context) {
        if (factory == null) {
            Context app = context.getApplicationContext();
            SimpleCache cache = new SimpleCache(new File(app.getCacheDir(), "columbus_video"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new StandaloneDatabaseProvider(app));
            DefaultHttpDataSource.Factory upstream = new DefaultHttpDataSource.Factory()
                    .setTransferListener(BandwidthManager.getInstance(app).getBandwidthMeter());
            factory = new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream);
        }
        return factory;
    }
}
