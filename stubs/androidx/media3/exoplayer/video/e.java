// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// the video sink's pending-flush count l; androidx.activity.m kind 9 counts it down and, at zero, flushes the
// render control d.
package androidx.media3.exoplayer.video;

public final class e {
    public int l;
    public final RenderControl d = new RenderControl();

    public static final class RenderControl {
        /** Frames released since the last flush. */
        public int released;

        /** Flush: forget the frames released so far. */
        public void a() {
            released = 0;
        }
    }
}
