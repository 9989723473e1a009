// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// SphericalGLSurfaceView's surface listeners b (androidx.media3.exoplayer.c0), its SurfaceTexture h and Surface i,
// which androidx.activity.m kind 10 releases when the view is detached.
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public final class k {
    public final CopyOnWriteArrayList<Object> b = new CopyOnWriteArrayList<>();
    @Nullable
    public SurfaceTexture h;
    @Nullable
    public Surface i;
}
