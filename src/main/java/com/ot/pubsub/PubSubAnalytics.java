/*
 * Builds a PubSubAnalytics from a Context and an AnalyticsConfig, then queues events for
 * publishing. create registers the config with ConfigEntityManager and wires a PubSubTracker with
 * a screen receiver, a lifecycle callback, a TrackingState and a task handler. It copies the hosts
 * and the region override into static RateLimiter fields and submits a mode-0 LaunchTask. track
 * and the launch task share PubSubTracker.executor, a single-thread pool with an unbounded queue,
 * so start-up work runs before any event queued after create returns. setUploadIntervalSeconds
 * writes the static UploadTimer.uploadInterval, so it affects every instance.
 */
package com.ot.pubsub;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.model.c;

import com.ot.pubsub.core.ConfigEntityManager;
import com.ot.pubsub.store.UploadTimer;
import com.ot.pubsub.track.LaunchTask;
import com.ot.pubsub.track.LifecycleCallback;
import com.ot.pubsub.track.PubSubTracker;
import com.ot.pubsub.track.PublishTask;
import com.ot.pubsub.track.ScreenReceiver;
import com.ot.pubsub.upload.RefreshScheduler;
import com.ot.pubsub.util.AppContext;
import com.ot.pubsub.util.LogUtil;
import com.ot.pubsub.util.PrefsHelper;
import com.ot.pubsub.util.ThreadUtil;
import com.ot.pubsub.util.RateLimiter;
import com.ot.pubsub.util.TrackingState;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PubSubAnalytics {
    /**
     * Set only by create; track reads projectId and privateKeyId from it on every call.
     */
    public AnalyticsConfig config;
    /**
     * Assigned as the last step of create; track skips the event while it is null.
     */
    public PubSubTracker tracker;

    /**
     * Empty projectId or privateKeyId throws only when LogUtil.e is set. Otherwise it just logs and
     * still returns an instance, and track() then skips every event.
     */
    public static PubSubAnalytics create(Context context, AnalyticsConfig config) {
        if (TextUtils.isEmpty(config.projectId) || TextUtils.isEmpty(config.privateKeyId)) {
            if (LogUtil.e) {
                throw new IllegalStateException("PubSubAnalytics init error Configuration , ProjectId , PrivateKeyId can't null !!!");
            }
            Log.e("PubSubAnalytics", "PubSubAnalytics init error ,Configuration , ProjectId , PrivateKeyId can't null !!!");
        }
        PubSubAnalytics inst = new PubSubAnalytics();
        inst.config = config;
        ConfigEntityManager configManager = ConfigEntityManager.getInstance();
        String projectId = config.projectId;
        // The config goes into configMap under its projectId right away and is persisted on a
        // background thread, so configMap holds it before the save finishes.
        if (!TextUtils.isEmpty(projectId)) {
            configManager.configMap.put(projectId, config);
            try {
                if (!TextUtils.isEmpty(projectId)) {
                    ThreadUtil.execute(() -> configManager.saveConfig(projectId, config));
                }
            } catch (Exception e) {
                LogUtil.c("ConfigEntityManager", "putProjectIdConfigBySP Exception:" + e.getMessage());
            }
        }
        // AppContext must be set here, before the receiver and lifecycle registrations below,
        // which read AppContext.context and skip when it is null.
        AppContext.setApplicationContext(context.getApplicationContext());
        PubSubTracker tracker = new PubSubTracker();
        tracker.screenReceiver = new ScreenReceiver(tracker);
        tracker.context = context.getApplicationContext();
        tracker.config = config;
        // These RateLimiter fields are static, so a later create call overwrites the hosts used by
        // earlier instances.
        RateLimiter.host = config.host;
        RateLimiter.backupHost = config.backupHost;
        // A core size of 0 and a maximum of 1 with an unbounded queue allow at most one worker
        // thread, started on demand and dropped after 60 idle seconds, so queued tasks run one at
        // a time in submission order. The pool is made once and reused by later create calls.
        if (PubSubTracker.executor == null) {
            PubSubTracker.executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        TrackingState state = new TrackingState();
        state.startTime = 0;
        state.config = config;
        StringBuilder seedBuilder = new StringBuilder();
        String appId = config.appId;
        if (!TextUtils.isEmpty(appId)) {
            seedBuilder.append(appId);
        }
        String seed = seedBuilder.toString();
        String salt = "";
        // The salt is the MD5 of appId written as 32 hex digits, zero-padded and lowercased; for
        // example, a digest whose value is 255 gives thirty zeros followed by "ff". If appId is
        // empty or the digest throws, salt stays empty and the privacy preference is not read.
        if (!TextUtils.isEmpty(seed)) {
            byte[] seedBytes = seed.getBytes();
            if (seedBytes != null) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(seedBytes);
                    byte[] digest = messageDigest.digest();
                    BigInteger bi = new BigInteger(1, digest);
                    salt = String.format("%1$032X", bi);
                } catch (Exception e) {
                    LogUtil.h("DigestUtil", "getMD5 exception: " + e);
                }
            }
            salt = salt.toLowerCase();
        }
        if (!TextUtils.isEmpty(salt)) {
            // The key joins a fixed prefix with the salt, so each appId has its own privacy flag,
            // which reads as true when unset.
            String privacyKey = "pref_custom_privacy_policy_" + salt;
            PrefsHelper.init();
            PrefsHelper.prefs.getBoolean(privacyKey, true);
        }
        // The handler receives this config and the TrackingState built above.
        c taskHandler = new c(18, false);
        taskHandler.c_3 = config;
        taskHandler.d_3 = state;
        // The handler must be attached before the launch task is queued, because LaunchTask reads
        // taskHandler from this tracker.
        tracker.taskHandler = taskHandler;
        try {
            // Registration is skipped when no application context was stored. A failure is logged
            // only when LogUtil.e is set.
            Context appContext = AppContext.context;
            if (appContext != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                appContext.registerReceiver(tracker.screenReceiver, filter);
            }
        } catch (Exception e) {
            String message = e.toString();
            if (LogUtil.e) {
                LogUtil.d("OT-PubSub-".concat("PubSubTrackImp"), "registerScreenReceiver: " + message, 0);
            }
        }
        // Like the hosts, the region override is a static field shared by every instance.
        RateLimiter.regionOverride = config.regionOverride;
        try {
            Context appContext = AppContext.context;
            // The cast requires the application context to be an Application; otherwise the
            // ClassCastException is caught and logged, and no lifecycle callback is registered.
            if (appContext != null) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new LifecycleCallback(tracker));
            }
        } catch (Exception e) {
            LogUtil.c("PubSubTrackImp", "registerLifecycleCallback: " + e);
        }
        // Queued only after the tracker's config and taskHandler are set, because the launch task
        // reads them on the executor thread.
        PubSubTracker.executor.execute(
                new LaunchTask(
                        tracker,
                        0
                )
        );
        inst.tracker = tracker;
        return inst;
    }

    /**
     * An event is queued only when the tracker exists, projectId and privateKeyId are set, and
     * topic and eventName are non-empty; data is not checked here. Publishing happens later on the
     * shared executor, after any earlier queued task such as the launch task.
     */
    public void track(final String topic, final HashMap data, final String eventName) {
        final AnalyticsConfig config2 = config;
        final PubSubTracker eventTracker = tracker;
        if ((eventTracker != null &&  !TextUtils.isEmpty(config2.projectId) && !TextUtils.isEmpty(config2.privateKeyId)) &&
                !TextUtils.isEmpty(topic) &&
                !TextUtils.isEmpty(eventName)) {
            PubSubTracker.executor.execute(
                    new PublishTask(
                            eventTracker,
                            config2.projectId,
                            topic,
                            eventName,
                            data,
                            config2.needGzipAndEncrypt
                    )
            );
        } else {
            LogUtil.c("PubSubAnalytics", "The Configuration or ProjectId or PrivateKeyId or Topic or data is empty, skip it!");
        }
    }

    /**
     * Clamps seconds to the range 1 to 900 and stores milliseconds: 30 gives 30000, 1000 gives
     * 900000, and 0 or a negative value gives 1000. Nothing changes while RefreshScheduler has no
     * upload timer.
     */
    public void setUploadIntervalSeconds(int seconds) {
        if (RefreshScheduler.getInstance().uploadTimer != null) {
            if (seconds >= 900) {
                UploadTimer.uploadInterval = 900000;
                return;
            }
            if (seconds <= 1) {
                UploadTimer.uploadInterval = 1000;
                return;
            }
            UploadTimer.uploadInterval = seconds * 1000;
        }
    }
}
