/*
 * Keeps one process-wide bandwidth estimate for video preloading. A media3 DefaultBandwidthMeter,
 * seeded at the 100 kbps floor, reports samples to a listener on the main looper. The listener
 * blends each sample into currentBandwidth, and getEffectiveBandwidth clamps that value for
 * callers.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.smartcache;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

/**
 * 管理视频预加载过程中的带宽检测
 */
public class BandwidthManager {
    private static final String TAG = "BandwidthManager";

    // 带宽估算参数
    private static final long MIN_BANDWIDTH = 100_000; // 最小带宽 100kbps
    private static final long MAX_BANDWIDTH = 100_000_000; // 最大带宽 100Mbps
    private static final long SAMPLE_WINDOW_MS = 30_000; // 30秒采样窗口

    // 单例实例
    private static volatile BandwidthManager instance;

    // 带宽相关字段
    private final DefaultBandwidthMeter bandwidthMeter;
    /**
     * Written by the meter listener on the main thread and read by getEffectiveBandwidth. It holds
     * MIN_BANDWIDTH until the first sample arrives.
     */
    private long currentBandwidth; // 当前带宽估算值 (bps)
    private long lastSampleTime = 0; // 上次采样时间
    private final Handler handler;
    private final Context context;

    /**
     * 获取单例实例
     *
     * @param context 上下文
     * @return BandwidthManager实例
     */
    public static BandwidthManager getInstance(Context context) {
        // Double-checked locking on the volatile field builds a single instance. Only the first
        // caller's context is used; later contexts are ignored.
        if (instance == null) {
            synchronized (BandwidthManager.class) {
                if (instance == null) {
                    instance = new BandwidthManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数
     *
     * @param ctx 上下文
     */
    private BandwidthManager(Context ctx) {
        this.context = ctx.getApplicationContext();
        // 初始化带宽监测器
        this.bandwidthMeter = new DefaultBandwidthMeter.Builder(context)
                .setInitialBitrateEstimate(MIN_BANDWIDTH)
                .build();

        // 初始化当前带宽为最小值（会被实际测量替换）
        this.currentBandwidth = MIN_BANDWIDTH;

        // 创建Handler（使用主线程）
        this.handler = new Handler(context.getMainLooper());

        // 注册带宽采样监听器
        registerBandwidthListener();
    }

    /**
     * 注册带宽采样监听器
     */
    private void registerBandwidthListener() {
        // Samples are delivered through handler, so the callback and its write to currentBandwidth
        // run on the main thread.
        bandwidthMeter.addEventListener(
                handler,
                new BandwidthMeter.EventListener() {
                    @Override
                    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
                        // The sample bitrate is the meter's own estimate in bits per second. It is
                        // blended with the previous value rather than replacing it.
                        currentBandwidth = smoothBandwidthEstimate(bitrate);
                        lastSampleTime = System.currentTimeMillis();

                        if (MLog.isDebugOn()) {
                            MLog.d(TAG, "currentBandwidth update: " + currentBandwidth + " bps");
                        }
                    }
                }
        );
    }

    /**
     * 获取当前有效带宽（bps）
     *
     * @return 带宽值（比特/秒）
     */
    public long getEffectiveBandwidth() {
        // 限制在最小值与最大值之间
        long effectiveBandwidth = Math.max(MIN_BANDWIDTH,
                Math.min(MAX_BANDWIDTH, currentBandwidth));

        if (MLog.isDebugOn()) {
            MLog.d(TAG, "getEffectiveBandwidth: " + effectiveBandwidth + " bps");
        }

        // Example: a raw estimate of 50,000 is returned as 100,000, and 200,000,000 is returned as
        // 100,000,000.
        return effectiveBandwidth;
    }

    /**
     * 获取带宽监测器实例
     */
    public DefaultBandwidthMeter getBandwidthMeter() {
        // The meter produces samples only for transfers reported to it, so callers must attach it
        // to their data sources.
        return bandwidthMeter;
    }

    /**
     * 对带宽进行平滑处理
     *
     * @param newEstimate 新的带宽估算值
     * @return 平滑后的带宽值
     */
    private long smoothBandwidthEstimate(long newEstimate) {
        // 打印log信息
        if (MLog.isDebugOn()) {
            MLog.d(TAG, "smoothBandwidthEstimate: " + newEstimate + " bps");
        }

        // Exponential smoothing weights the new sample at 0.7 and the old value at 0.3, so a
        // sample of 1,000,000 on top of 100,000 gives 730,000. The result is not clamped until
        // getEffectiveBandwidth reads it.
        final double alpha = 0.7;
        return (long) (alpha * newEstimate + 0.3 * currentBandwidth);
    }
}
