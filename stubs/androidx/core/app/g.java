// Stands in for a merged Runnable that R8 placed under this name (not served; no androidx.core API). As a PubSub SDK
// task it is queued with the app id by the track path androidx.work.impl.model.c.d; its callers don't show that work,
// so it does nothing. As androidx.core's ActivityRecreator steps (posted by androidx.activity.m kind 2), kind 0 hands
// the relaunched activity's token to its androidx.core.app.h callbacks, kind 1 unregisters those callbacks.
package androidx.core.app;

import android.app.Application;

public final class g implements Runnable {
    private final int kind;
    private final Object target;
    private final Object value;

    public g(Object instance, int kind, String appId, boolean flag) {
        this.kind = -1;
        this.target = null;
        this.value = null;
    }

    /** Kind 0: the token for callbacks (an androidx.core.app.h). */
    public g(int kind, Object callbacks, Object token) {
        this.kind = kind;
        this.target = callbacks;
        this.value = token;
    }

    /** Kind 1: unregister callbacks from application. */
    public g(Object application, int kind, Object callbacks, boolean flag) {
        this.kind = kind;
        this.target = application;
        this.value = callbacks;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((h) target).a = value;
        } else if (kind == 1) {
            ((Application) target).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) value);
        }
    }
}
