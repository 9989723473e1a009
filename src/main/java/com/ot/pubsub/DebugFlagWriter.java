/*
 * Runnable that, when run, copies the flag fixed at construction into the static
 * NetworkAccessManager.debugEnabled.
 */
package com.ot.pubsub;

import com.ot.pubsub.config.NetworkAccessManager;

public final class DebugFlagWriter implements Runnable {
    public final boolean enabled;

    public DebugFlagWriter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        NetworkAccessManager.debugEnabled = this.enabled;
    }
}
