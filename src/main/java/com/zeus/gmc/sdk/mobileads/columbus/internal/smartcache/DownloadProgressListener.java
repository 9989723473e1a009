/*
 * Watches one ProgressiveDownloader's progress reports to decide when a smart-cache preload has
 * fetched enough. The request completes either near 99% of the file, or once bytes downloaded
 * reach the larger of a fixed share of the file and a reserve sized from video bitrate, bandwidth
 * and smooth-play time. An early finish also cancels the download and hands the url to the idle
 * cache.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache;

import androidx.media3.exoplayer.offline.Downloader;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import com.zeus.gmc.sdk.mobileads.columbus.internal.cache.DownloadRequest;
import com.zeus.gmc.sdk.mobileads.columbus.media3.smart.CacheEvent;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

class DownloadProgressListener implements Downloader.ProgressListener {
    private static final String TAG = "SmartCacheDownloader";
    private static final float COMPLETE_PERCENT = 99f;

    final DownloadRequest message;
    /**
     * The share of the file to fetch, in percent from 0 to 99, derived from the playback position
     * by SmartCacheDownloader.
     */
    final float targetPercent;
    final String url;
    final ProgressiveDownloader progressiveDownloader;
    final SmartCacheDownloader owner;

    private final Integer smoothPlayTime;
    private final float durationTotal;
    /**
     * A value of -1 means minSize or videoBitrate has not been computed yet. Each is fixed once,
     * from the first report with a known length.
     */
    private long minSize;
    private long videoBitrate;

    public DownloadProgressListener(SmartCacheDownloader
                                            owner,
                                    DownloadRequest message, float targetPercent, String url, ProgressiveDownloader progressiveDownloader) {
        this.owner = owner;
        this.message = message;
        this.targetPercent = targetPercent;
        this.url = url;
        this.progressiveDownloader = progressiveDownloader;
        this.smoothPlayTime = message.smoothPlayTime;
        this.durationTotal = message.duration;
        this.minSize = -1;
        this.videoBitrate = -1;
    }

    @Override
    public void onProgress(long contentLength, long bytesDownloaded, float percentDownloaded) {
        if (MLog.isDebugOn()) {
            MLog.d(TAG, "preloadVideo: contentLength " + contentLength +
                    " percentDownloaded " + percentDownloaded +
                    "  finalTargetPercentDownloaded: " + targetPercent + " url = " + url);
        }
        // A negative length means the size is still unknown, so no share or bitrate can be derived
        // yet.
        if (contentLength < 0L) {
            return;
        }
        if (percentDownloaded >= COMPLETE_PERCENT) {
            // completed stops a second notification as reports keep arriving. Here the nearly
            // finished download is left running, and nothing goes to the idle cache.
            if (!message.completed) {
                message.bandwidth = BandwidthManager.getInstance(SmartCacheDownloader.getContext(owner)).getEffectiveBandwidth();
                message.notifyCompleted();
                SmartCacheDownloader.getSmartCache(owner).remove(url);
                SmartCacheDownloader.getSmartCache(owner).notifyEvent(CacheEvent.SMART_CACHE_COMPLETED, url);

                if (MLog.isDebugOn()) {
                    MLog.d(TAG, "remove url: ", url);
                    MLog.d(TAG, "percentDownloaded: " + percentDownloaded);
                }
            }
            return;
        }
        if (minSize == -1) {
            // Example: a length of 10,000,000 bytes at a target of 25 gives 2,500,000.
            minSize = (long) (contentLength * targetPercent / 100.0f);
        }
        // This is bytes per second of playback, because duration is in milliseconds: 10,000,000
        // bytes over 60,000 ms gives 166,666. With no positive duration it stays -1, the reserve
        // comes out negative, and minSize alone decides.
        if (videoBitrate == -1 && durationTotal > 0) {
            videoBitrate = (long) (contentLength / durationTotal * 1000);
        }

        long currentBandwidth = BandwidthManager.getInstance(SmartCacheDownloader.getContext(owner)).getEffectiveBandwidth();

        // 根据播放总时长和秒播放预留量, 计算预留大小
        long size = 0L;
        // Reserve for smoothPlayTime ms of playback. Example: 3000 ms with a gap of 66,666 gives
        // 199,998. It is negative when bandwidth exceeds the bitrate, and then minSize decides.
        // The bandwidth is in bits per second and the bitrate in bytes per second.
        if (smoothPlayTime != null && smoothPlayTime > 0) {
            double diffsize = videoBitrate - currentBandwidth / 8.0;
            size = (long) (smoothPlayTime / 1000.0 * diffsize);
        }

        if (MLog.isDebugOn()) {
            MLog.d(TAG, "preloadVideo: size = " + size +
                    " minSize = " + minSize +
                    " bytesDownloaded = " + bytesDownloaded +
                    " contentLength = " + contentLength +
                    " durationTotal = " + durationTotal +
                    " smoothPlayTime = " + smoothPlayTime +
                    " videoBitrate = " + videoBitrate +
                    " currentBandwidth = " + currentBandwidth);
        }

        // A negative reserve never beats minSize. With a target of 0 and no positive reserve, the
        // first report with a known length completes the request.
        if (bytesDownloaded >= Math.max(size, minSize)) {
            if (message != null && !message.completed) {
                message.bandwidth = currentBandwidth;
                message.notifyCompleted();
                MLog.d(TAG, "load success url: ", url);
                // The cancel is queued on the io executor instead of running inside this progress
                // callback.
                SmartCacheDownloader.cancelAsync(owner, progressiveDownloader);
                SmartCacheDownloader.getSmartCache(owner).remove(url);
                SmartCacheDownloader.getSmartCache(owner).notifyEvent(CacheEvent.SMART_CACHE_COMPLETED, url);

                if (MLog.isDebugOn()) {
                    MLog.d(TAG, "remove url: ", url);
                    MLog.d(TAG, "percentDownloaded: " + percentDownloaded);
                }

                if (!(percentDownloaded >= COMPLETE_PERCENT)) {
                    owner.transferToIdleCache(url); // 调用 SmartCacheDownloader 方法
                }
            }
        }
    }
}
