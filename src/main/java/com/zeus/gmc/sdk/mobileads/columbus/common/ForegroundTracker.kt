/*
 * Reports when the whole process moves between foreground and background. The companion
 * getInstance() registers the single tracker with the process lifecycle. After that, each onStart
 * sends a foreground event with a timestamp, and each onStop sends a background event with how
 * long the app was in the foreground. The isForeground flag is changed only inside synchronized
 * methods, and it pairs the two reports so that a repeated start or stop sends nothing.
 */
package com.zeus.gmc.sdk.mobileads.columbus.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zeus.gmc.sdk.mobileads.columbus.internal.track.TrackReporter

/**
 * 监听app回到前台　后台
 *
 */
class ForegroundTracker private constructor() : DefaultLifecycleObserver {

    /**
     * Wall-clock start time of the current foreground period, or 0 while the app is in the
     * background.
     */
    private var foregroundStartTime = 0L
    @Volatile
    private var isForeground = false

    /**
     * 应用退到后台上报暂停
     *
     * @param owner [LifecycleOwner]
     */
    override fun onStop(owner: LifecycleOwner) {
        reportBackground()
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        reportForeground()
    }

    /**
     * 应用回到前上报开始
     *
     */
    @Synchronized
    private fun reportForeground() {
        // A repeated start is skipped, so the first start time is kept. The event is passed to
        // report() before init() and flush() are called, and only this branch makes those calls.
        if (!isForeground) {
            isForeground = true
            foregroundStartTime = System.currentTimeMillis()
            val trackInfo = HashMap<String, Any>()
            trackInfo["state"] = STATE_FOREGROUND
            trackInfo["ts"] = foregroundStartTime
            TrackReporter.report(trackInfo)

            TrackReporter.init(
                    GlobalHolder.getApplicationContext())
            TrackReporter.flush(
                    GlobalHolder.getApplicationContext())
        }
    }

    /**
     * 应用退到后台上报暂停
     *
     */
    @Synchronized
    private fun reportBackground() {
        if (isForeground) {
            val backgroundStartTime = System.currentTimeMillis()
            // Clamped to 0 if the wall clock moved backwards: a start at 5000 and a stop at 4000
            // would give -1000, which is reported as 0.
            var duration = backgroundStartTime - foregroundStartTime
            if (duration < 0) {
                duration = 0
            }
            foregroundStartTime = 0L
            isForeground = false
            val trackInfo = HashMap<String, Any>()
            trackInfo["state"] = STATE_BACKGROUND
            trackInfo["ts"] = backgroundStartTime
            trackInfo["duration"] = duration
            TrackReporter.report(trackInfo)
        }
    }

    /**
     * Creates the instance eagerly. Calling this holder directly returns the tracker without
     * registering the lifecycle observer.
     */
    object InstanceHolder {
        private val tracker: ForegroundTracker = ForegroundTracker()

        @JvmStatic
        fun getInstance(): ForegroundTracker = tracker
    }

    companion object {
        private const val TAG = "TrackTopic"
        private const val STATE_FOREGROUND = 0
        private const val STATE_BACKGROUND = 1
        /**
         * Only read and set inside the synchronized getInstance(), so the observer is added at
         * most once.
         */
        private var observerRegistered = false

        @JvmStatic
        @Synchronized
        fun getInstance(): ForegroundTracker {
            val foregroundTracker = InstanceHolder.getInstance()
            if (!observerRegistered) {
                ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundTracker)
                observerRegistered = true
            }
            return foregroundTracker
        }
    }
}
