package com.ot.pubsub.upload;

import android.os.HandlerThread;

import com.ot.pubsub.store.UploadTimer;
import com.ot.pubsub.util.LogUtil;

/**
 * Runs uploads on its own thread. Channel 0 is the published events (EventManager), channel 1 the
 * tracked app events (PubSubMessageStore). A failed channel is suspended: requested uploads skip
 * it until a token fetch or a regular upload succeeds.
 */
public final class RefreshScheduler {
    private static volatile RefreshScheduler instance;
    public UploadTimer uploadTimer;
    private volatile boolean suspended;
    private final boolean[] channelSuspended = new boolean[2];

    public static RefreshScheduler getInstance() {
        if (instance == null) {
            synchronized (RefreshScheduler.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("OT-PubSub-Upload");
                    thread.start();
                    RefreshScheduler scheduler = new RefreshScheduler();
                    scheduler.uploadTimer = new UploadTimer(thread.getLooper());
                    instance = scheduler;
                }
            }
        }
        return instance;
    }

    /** Asks for an upload: at once when now or quick upload is on, else after the upload interval. */
    public synchronized void scheduleRefresh(boolean now) {
        if (suspended && !now) {
            LogUtil.c("RefreshScheduler", "suspended, wait for the regular upload");
            return;
        }
        if (now) {
            uploadTimer.removeMessages(UploadTimer.MSG_REFRESH);
        } else if (uploadTimer.hasMessages(UploadTimer.MSG_REFRESH)) {
            return;
        }
        uploadTimer.scheduleMessage(UploadTimer.MSG_REFRESH, now || LogUtil.h ? 0 : UploadTimer.uploadInterval);
    }

    public void setSuspended(boolean value) {
        suspended = value;
    }

    public synchronized void setChannelSuspended(int channel, boolean value) {
        channelSuspended[channel] = value;
    }

    /** Uploads every channel that is not suspended (all of them when regular). */
    public void upload(boolean regular) {
        boolean allSent = true;
        for (int channel = 0; channel < channelSuspended.length; channel++) {
            synchronized (this) {
                if (!regular && channelSuspended[channel]) {
                    continue;
                }
            }
            boolean sent = Uploader.uploadChannel(channel);
            setChannelSuspended(channel, !sent);
            allSent &= sent;
        }
        setSuspended(!allSent);
    }
}
