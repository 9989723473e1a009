/*
 * Reacts only to an activity stopping, by asking RefreshScheduler for a non-urgent upload; every
 * other callback does nothing.
 */
package com.ot.pubsub.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ot.pubsub.upload.RefreshScheduler;

/** Activity callbacks of a tracker: when an activity of the app stops, what is stored is uploaded. */
public final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final PubSubTracker tracker;

    public LifecycleCallback(PubSubTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Passing false makes the request non-urgent. It is dropped while the scheduler is
        // suspended or when a request is already queued. Otherwise it waits uploadInterval ms,
        // unless quick upload (LogUtil.h) is on.
        RefreshScheduler.getInstance().scheduleRefresh(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
