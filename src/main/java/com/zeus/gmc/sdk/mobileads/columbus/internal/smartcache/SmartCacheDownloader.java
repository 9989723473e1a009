/*
 * Runs smart preloads of progressive video into the shared media3 cache. startSmartDownload turns
 * the playback position into a target percent, raises SMART_CACHE_STARTED and queues download on
 * the store's executor. download registers a ProgressiveDownloader with the store and blocks while
 * a DownloadProgressListener decides when enough is cached. A failed download takes the same
 * completion path as the listener, with the error recorded on the request.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.OptIn;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.offline.Downloader;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import com.zeus.gmc.sdk.mobileads.columbus.internal.cache.CacheProvider;
import com.zeus.gmc.sdk.mobileads.columbus.internal.cache.DownloadRequest;
import com.zeus.gmc.sdk.mobileads.columbus.internal.executor.TaskExecutors;
import com.zeus.gmc.sdk.mobileads.columbus.media3.smart.CacheEvent;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import java.util.concurrent.CancellationException;

/**
 * 视频预加载引擎，提供预加载逻辑
 */
@UnstableApi
public class SmartCacheDownloader {
    private static final String TAG = "SmartCacheDownloader";

    private static volatile SmartCacheDownloader instance;
    private final Context context;
    private final CacheDataSource.Factory cacheFactory;
    private final SmartCacheStore smartCache;

    private SmartCacheDownloader(Context context) {
        this.context = context.getApplicationContext();
        this.smartCache = SmartCacheStore.getInstance(this.context);
        this.cacheFactory = CacheProvider.getCacheDataSourceFactory(this.context);
    }

    /**
     * Package-level accessors that let DownloadProgressListener reach this instance's store,
     * context and cancel method.
     */
    static SmartCacheStore getSmartCache(SmartCacheDownloader downloader) {
        return downloader.smartCache;
    }

    static Context getContext(SmartCacheDownloader downloader) {
        return downloader.context;
    }

    static void cancelAsync(SmartCacheDownloader downloader, ProgressiveDownloader progressiveDownloader) {
        downloader.cancelAsync(progressiveDownloader);
    }

    /**
     * Exceptions from cancel are logged and swallowed so they do not escape onto the io executor.
     */
    private static void cancelQuietly(ProgressiveDownloader downloader) {
        try {
            downloader.cancel();
            MLog.i(TAG, "preloadVideo cancel() done");
        } catch (Exception e) {
            MLog.e(TAG, "cancel downloader error", e);
        }
    }

    @OptIn(markerClass = UnstableApi.class)
    private void cancelAsync(ProgressiveDownloader downloader) {
        if (downloader == null) {
            return;
        }

        TaskExecutors.ioExecutor.execute(() -> cancelQuietly(downloader));
    }

    private void download(String url, DownloadRequest message, float finalTargetPercentDownloaded) {
        try {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            // 创建预加载定制类
            ProgressiveDownloader progressiveDownloader = new ProgressiveDownloader(mediaItem, cacheFactory);
            // 缓存 downloader
            smartCache.putDownloader(url, progressiveDownloader);
            // 创建预加载进度检查回调
            Downloader.ProgressListener progressListener = new DownloadProgressListener(this,
                    message, finalTargetPercentDownloaded, url, progressiveDownloader);
            // This blocks the executor thread until the download ends, fails or is cancelled. The
            // downloader was stored under the url first, so the store holds it for the whole run.
            progressiveDownloader.download(progressListener);
        } catch (CancellationException e) {
            if (MLog.isDebugOn()) {
                MLog.d(TAG, "Download canceled: " + url, e);
            }
        } catch (Exception e) {
            // 检查是否已经处理
            boolean shouldTransfer = message != null && !message.completed;
            
            // Only an unfinished request is completed here, with the error and the clamped
            // bandwidth attached. A request the listener already completed is not notified twice.
            if (shouldTransfer) {
                // 记录异常
                message.error = e;
                // 获取当前带宽
                message.bandwidth = BandwidthManager.getInstance(context).getEffectiveBandwidth();
                message.notifyCompleted();
                smartCache.remove(url);
                smartCache.notifyEvent(CacheEvent.SMART_CACHE_COMPLETED, url);
        
                if (MLog.isDebugOn()) {
                    MLog.d(TAG, "load success url: ", url);
                    MLog.d(TAG, "remove url: ", url);
                }
        
                // 执行缓存转移
                transferToIdleCache(url);
            }
            MLog.d(TAG, "Download canceled: " + url, e);
        }
    }

    public void startSmartDownload(DownloadRequest request) {
        if (request == null) {
            MLog.e(TAG, "startSmartDownload: message is null");
            return;
        }
        String url = request.url;
        // 查询目前播放进度
        int currentPos = request.currentPosition;
        // 获取 duration 单位 ms
        float durationTotal = request.duration;
        // 预加载进度
        float percentDownloadedMax = (100f * currentPos) / durationTotal;
        // 达到 100% 时, 预加载到 99%
        if (percentDownloadedMax >= 100f) {
            // Example: position 15,000 ms of 60,000 gives a target of 25. At or past the end, the
            // cap keeps it at 99. A zero duration with a nonzero position divides to infinity and
            // is capped as well.
            percentDownloadedMax = 99f;
        }
        float finalTargetPercentDownloaded = percentDownloadedMax;
        // The started event is raised before the download is queued, so it comes before any
        // completion event for the url.
        smartCache.notifyEvent(CacheEvent.SMART_CACHE_STARTED, url);
        smartCache.getExecutor().execute(() -> download(url, request, finalTargetPercentDownloaded));
    }

    public void transferToIdleCache(String cacheKey) {
        MLog.d(TAG, "transferToIdleCache: ", cacheKey);
        // Called by the listener after an early finish and by download after a failure.
        IdleCacheManager.getInstance(context).add(cacheKey);
    }
    
    @UnstableApi
    public static SmartCacheDownloader getInstance(Context context) {
        // Same double-checked locking as BandwidthManager, so only the first caller's context is
        // used.
        if (instance == null) {
            synchronized (SmartCacheDownloader.class) {
                if (instance == null) {
                    instance = new SmartCacheDownloader(context);
                }
            }
        }
        return instance;
    }
}
