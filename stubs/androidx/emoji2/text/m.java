// Stands in for a PubSub SDK task that R8 placed under this name (not served; no emoji2 API): queued by the track
// path androidx.work.impl.model.c.d. Its callers don't show its work, so it does nothing here.
package androidx.emoji2.text;

public final class m implements Runnable {
    public m(int kind) {
    }

    @Override
    public void run() {
    }
}
