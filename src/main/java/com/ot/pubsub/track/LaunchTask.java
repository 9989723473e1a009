/*
 * Queued by PubSubAnalytics.create with mode 0. In that mode it sets the log and quick-upload
 * flags from system properties, records the app id, first launch time and instance id, and
 * schedules the first upload check on the shared UploadTimer. It then calls
 * NetworkAccessManager.setUploadEnabled(false). Any other mode passes owner.taskHandler to
 * NetworkAccessManager.dispatch.
 */
package com.ot.pubsub.track;

import android.text.TextUtils;
import android.util.Log;

import com.ot.pubsub.config.InstanceIdManager;
import com.ot.pubsub.config.NetworkAccessManager;
import com.ot.pubsub.config.TaskExecutor;
import com.ot.pubsub.store.ConfigCache;
import com.ot.pubsub.store.ConfigHolder;
import com.ot.pubsub.store.UploadTimer;
import com.ot.pubsub.upload.RefreshScheduler;
import com.ot.pubsub.util.AppContext;
import com.ot.pubsub.util.LogUtil;
import com.ot.pubsub.util.PrefsHelper;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/** Mode 0 runs the SDK start-up work; any other mode dispatches the tracker's task handler. */
public final class LaunchTask implements Runnable {

    public final int mode;
    /**
     * Must have its config set before run, because mode 0 reads its appId and instance id and
     * other modes read its taskHandler.
     */
    public final PubSubTracker owner;

    public LaunchTask(PubSubTracker owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    String processName = AppContext.processName;
                    // Each debug flag turns on only when its system property exactly equals this
                    // process's name; for a process named "app:worker", setting debug.pubsub.log
                    // to "app:worker" enables logging, while an empty property or name leaves it
                    // off.
                    String logProcess = PrefsHelper.getSystemProperty("debug.pubsub.log");
                    LogUtil.g = !TextUtils.isEmpty(logProcess) && !TextUtils.isEmpty(processName) && TextUtils.equals(processName, logProcess);
                    String uploadProcess = PrefsHelper.getSystemProperty("debug.pubsub.upload");
                    LogUtil.h = !TextUtils.isEmpty(uploadProcess) && !TextUtils.isEmpty(processName) && TextUtils.equals(processName, uploadProcess);
                    String testProcess = PrefsHelper.getSystemProperty("debug.pubsub.test");
                    if (!TextUtils.isEmpty(testProcess) && !TextUtils.isEmpty(processName)) {
                        TextUtils.equals(processName, testProcess);
                    }
                    LogUtil.g();
                } catch (Exception e) {
                    // A failure here is logged with android.util.Log, and start-up continues with
                    // whatever flags were already set.
                    Log.e("OT-PubSub-Sdk", "LogUtil static initializer: " + e.toString());
                }
                Log.d("OT-PubSub-Sdk", "log on: " + LogUtil.g + ", quick upload on: " + LogUtil.h);
                LogUtil.a();

                AtomicBoolean initialized = ConfigCache.initialized;
                ConfigCache configCache = ConfigHolder.configStore;
                String appId = this.owner.config.appId;
                if (!TextUtils.isEmpty(appId)) {
                    // Records FALSE for this appId in the static enabledByAppId map; an empty
                    // appId adds no entry.
                    ConfigCache.enabledByAppId.put(appId, Boolean.FALSE);
                }
                TaskExecutor.initialize();
                PrefsHelper.init();
                // A stored 0 means no launch has been recorded yet, so first_launch_time is
                // written once and later launches keep the first value.
                if (PrefsHelper.prefs.getLong("first_launch_time", 0L) == 0L) {
                    long launchTime = System.currentTimeMillis();
                    PrefsHelper.init();
                    PrefsHelper.editor.putLong("first_launch_time", launchTime).apply();
                }

                // The instance id and its last-use time are saved only when the config returns a
                // non-empty id.
                String instanceId = this.owner.config.getInstanceId();
                if (!TextUtils.isEmpty(instanceId)) {
                    InstanceIdManager instanceIdManager = InstanceIdManager.getInstance();
                    String savedId = this.owner.config.getInstanceId();
                    if (!TextUtils.isEmpty(savedId)) {
                        PrefsHelper.putString("pref_instance_id", savedId);
                        long useTime = System.currentTimeMillis();
                        PrefsHelper.init();
                        PrefsHelper.editor.putLong("pref_instance_id_last_use_time", useTime).apply();
                    }
                }

                RefreshScheduler scheduler = RefreshScheduler.getInstance();
                // Locking the scheduler keeps the pending-message check and the scheduling
                // together, so two start-ups cannot both queue message 10.
                synchronized (scheduler) {
                    UploadTimer timer = scheduler.uploadTimer;
                    if (timer != null) {
                        if (timer.hasMessages(10)) {
                            LogUtil.c("UploadTimer", "has delayed msg, return");
                        } else {
                            // The delay is a whole number of seconds from 0 to 9, so 0 to 9000 ms
                            // in steps of 1000.
                            timer.scheduleMessage(10, new Random().nextInt(10) * 1000);
                        }
                    } else {
                        LogUtil.h("UploaderEngine", "*** impossible, isInitCheckUpload timer should not be null");
                    }
                }
                // Runs at the end of every mode-0 start-up, after the upload check is scheduled or
                // skipped.
                NetworkAccessManager.setUploadEnabled(false);
                break;
            default:
                NetworkAccessManager.dispatch(this.owner.taskHandler);
        }

    }
}
