/*
 * Watches the application's activity lifecycle for a BillingConnection and acts only on the one
 * activity it was built for. Each resume of that activity shows the floating ball again. When that
 * activity is destroyed, the listener tears down the float views, the floating ball and the float
 * receiver, clears the connection's activity reference and float flag, and unregisters itself so
 * it does not outlive the activity.
 */
package com.iap.common.model;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.util.Log;

import com.iap.common.floating.FloatControllerHolder;
import com.iap.common.floating.model.FloatState;
import com.iap.common.floating.model.FloatStateHolder;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final BillingConnection owner;
    /**
     * Compared by identity with each callback's argument, because the Application sends callbacks
     * for every activity in the app.
     */
    public final Activity activity;

    public ActivityLifecycleListener(BillingConnection billingConnection, Activity activity) {
        this.owner = billingConnection;
        this.activity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        BillingConnection billingConnection = this.owner;
        String str = billingConnection.tag;
        // Logged whenever any activity is destroyed, before the identity check.
        Log.d(str, "onActivityDestroyed");
        Activity activity2 = this.activity;
        if (activity == activity2) {
            // Float teardown runs only for plugin version 113 or later and only while an activity
            // reference is still set, the same condition ConfigCallback checks before setting
            // floats up.
            if (billingConnection.pluginVersionCode >= 113 && billingConnection.activityRef != null) {
                FloatState floatState = FloatStateHolder.instance;
                String str2 = floatState.tag;
                Log.d(str2, "dismissAllFloatView()");
                floatState.dismissAll();
                FloatControllerHolder.controller.removeFloatBall();
                BroadcastReceiver receiver = floatState.receiver;
                if (receiver != null) {
                    floatState.application.unregisterReceiver(receiver);
                    // Nulled after unregistering so a later teardown skips it, since unregistering
                    // a receiver twice throws IllegalArgumentException.
                    floatState.receiver = null;
                }
            }
            // Cleared even when the float teardown was skipped, so the reference does not outlive
            // the activity.
            billingConnection.activityRef = null;
            billingConnection.floatViewShown = false;
            // Removing itself here ends all further callbacks to this listener.
            activity2.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        String str = this.owner.tag;
        Log.d(str, "onActivityResumed");
        Activity activity2 = this.activity;
        if (activity2 == activity) {
            // Runs on every resume of the activity, with no plugin version check.
            FloatStateHolder.instance.showFloatBall(activity2);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
