package com.ot.pubsub.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ot.pubsub.upload.RefreshScheduler;

/** Screen on/off receiver of a tracker: when the screen goes off, what is stored is uploaded. */
public final class ScreenReceiver extends BroadcastReceiver {
    public final PubSubTracker tracker;

    public ScreenReceiver(PubSubTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            RefreshScheduler.getInstance().scheduleRefresh(true);
        }
    }
}
