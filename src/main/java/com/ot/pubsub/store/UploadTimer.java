/*
 * Turns delayed messages on the upload thread into uploads. A regular message uploads every
 * channel and re-arms itself every uploadInterval ms; a requested message skips suspended channels
 * and does not repeat.
 */
package com.ot.pubsub.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ot.pubsub.upload.RefreshScheduler;

/** The upload thread's handler: message 10 is the regular upload, 11 a requested one. */
public final class UploadTimer extends Handler {
    public static final int MSG_REGULAR = 10;
    public static final int MSG_REFRESH = 11;
    /** Time between regular uploads, in ms (PubSubAnalytics.setUploadIntervalSeconds). */
    public static volatile int uploadInterval = 60_000;

    public UploadTimer(Looper looper) {
        super(looper);
    }

    public void scheduleMessage(int what, long delayMs) {
        sendEmptyMessageDelayed(what, delayMs);
    }

    @Override
    public void handleMessage(Message msg) {
        RefreshScheduler scheduler = RefreshScheduler.getInstance();
        if (msg.what == MSG_REGULAR) {
            scheduler.upload(true);
            // Locks the scheduler, as scheduleRefresh does, and checks hasMessages so this re-arm
            // adds no second regular message when one is already queued.
            synchronized (scheduler) {
                if (!hasMessages(MSG_REGULAR)) {
                    scheduleMessage(MSG_REGULAR, uploadInterval);
                }
            }
        } else if (msg.what == MSG_REFRESH) {
            scheduler.upload(false);
        }
    }
}
