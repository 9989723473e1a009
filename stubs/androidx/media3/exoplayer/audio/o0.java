// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// DefaultAudioSink's skipped-silence total (k0, in microseconds) and its listener s, whose c is the renderer
// (androidx.media3.exoplayer.audio.r0); androidx.activity.m kind 7 reports long skips to it.
package androidx.media3.exoplayer.audio;

import androidx.annotation.Nullable;

public final class o0 {
    public long k0;
    public final Listener s = new Listener();

    public static final class Listener {
        /** The renderer that owns the sink. */
        @Nullable
        public Object c;
    }
}
