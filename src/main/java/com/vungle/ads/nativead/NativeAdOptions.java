/*
 * A mutable holder for one native ad option. startMuted is a nullable Boolean, so it has three
 * states: true, false and null.
 */
package com.vungle.ads.nativead;

import org.jetbrains.annotations.Nullable;

public final class NativeAdOptions {
    @Nullable
    private Boolean startMuted;

    @Nullable
    public final Boolean getStartMuted() {
        return this.startMuted;
    }

    public final void setStartMuted(@Nullable Boolean startMuted) {
        this.startMuted = startMuted;
    }
}
