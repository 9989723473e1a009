// Stands in for a PubSub SDK task that R8 placed under this name (not served; no androidx.core API): queued with the
// app id by the track path androidx.work.impl.model.c.d. Its callers don't show its work, so it does nothing here.
package androidx.core.app;

public final class g implements Runnable {
    public g(Object instance, int kind, String appId, boolean flag) {
    }

    @Override
    public void run() {
    }
}
