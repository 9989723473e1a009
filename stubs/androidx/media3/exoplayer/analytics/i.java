// Stands in for a media3-exoplayer internal that R8 placed under this name (private in media3 1.4.1, no public API):
// DefaultAnalyticsCollector's event sending, which androidx.activity.m kind 6 (the release) uses. No player feeds it
// here: b() has no event time, and the listener set just records what it was sent until it is released.
package androidx.media3.exoplayer.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class i {
    /** The collector's listener set. */
    public final Listeners g = new Listeners();

    /** Event time of the current media period; none without a player. */
    @Nullable
    public Object b() {
        return null;
    }

    /** Sends event with flag eventFlag at eventTime to the listeners. */
    public void i(@Nullable Object eventTime, int eventFlag, e event) {
        g.send(eventFlag, event);
    }

    public static final class Listeners {
        private final List<e> sent = new ArrayList<>();
        private boolean released;

        void send(int eventFlag, e event) {
            if (!released) {
                sent.add(event);
            }
        }

        /** Releases the set: nothing is sent afterwards. */
        public void d() {
            released = true;
            sent.clear();
        }
    }
}
