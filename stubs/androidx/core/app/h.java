// Stands in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks (package-private in androidx.core 1.12.0):
// watches the activity that androidx.activity.m relaunches and, once the old instance is paused after being destroyed
// without a restart, asks the activity thread to stop it (the hidden hooks of androidx.core.app.i).
package androidx.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class h implements Application.ActivityLifecycleCallbacks {
    /** Token of the activity being recreated; set by androidx.core.app.g kind 0. */
    public Object a;
    private Activity activity;
    private final int recreatingHashCode;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public h(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity startedActivity) {
        if (activity == startedActivity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (destroyed && !stopQueued && !started && paused.hashCode() == recreatingHashCode) {
            final Object token = a;
            stopQueued = true;
            a = null;
            if (token == null) {
                return;
            }
            i.g.postAtFrontOfQueue(() -> {
                try {
                    Object activityThread = i.b.get(paused);
                    if (i.d != null) {
                        i.d.invoke(activityThread, token, false, "AppCompat recreation");
                    } else if (i.e != null) {
                        i.e.invoke(activityThread, token, false);
                    }
                } catch (Throwable ignored) {
                    // the platform stops the old instance itself
                }
            });
        }
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        if (activity == destroyedActivity) {
            activity = null;
            destroyed = true;
        }
    }
}
