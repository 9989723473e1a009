// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// ExoPlayerImpl's ComponentListener, whose b is the player; b.H(surface) sets the video output (null: none).
package androidx.media3.exoplayer;

import androidx.annotation.Nullable;

public final class c0 {
    public final Player b = new Player();

    public static final class Player {
        /** The current video output, or null. */
        @Nullable
        public Object output;

        public void H(@Nullable Object videoOutput) {
            output = videoOutput;
        }
    }
}
