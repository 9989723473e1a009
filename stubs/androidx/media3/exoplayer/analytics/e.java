// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// an analytics listener event of DefaultAnalyticsCollector (kind 2: the player was released). Its callers don't show
// its work, so it only holds its kind.
package androidx.media3.exoplayer.analytics;

public final class e {
    public final int kind;

    public e(int kind) {
        this.kind = kind;
    }
}
