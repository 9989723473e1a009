// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// MediaCodecAudioRenderer's flag that a long silence was skipped, set by androidx.activity.m kind 7.
package androidx.media3.exoplayer.audio;

public final class r0 {
    public boolean R0;
}
