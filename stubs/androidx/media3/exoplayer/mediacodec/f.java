// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// AsynchronousMediaCodecCallback's flush bookkeeping, which androidx.activity.m kind 8 counts down: lock a, shut-down
// flag m, pending flushes l, error n; a() ends a flush by dropping the queued buffers.
package androidx.media3.exoplayer.mediacodec;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;

public final class f {
    public final Object a = new Object();
    public boolean m;
    public long l;
    @Nullable
    public IllegalStateException n;
    private final ArrayDeque<Integer> pendingBuffers = new ArrayDeque<>();

    public void a() {
        pendingBuffers.clear();
    }
}
