/*
 * A COPPA setting as three states backed by a nullable Boolean: true, false, or null for
 * COPPA_NOTSET. Callers of getValue must handle null.
 */
package com.vungle.ads.internal.privacy;

import org.jetbrains.annotations.Nullable;

public enum CoppaStatus {
    COPPA_ENABLED(true),
    COPPA_DISABLED(false),
    COPPA_NOTSET(null);

    @Nullable
    private final Boolean value;

    private CoppaStatus(@Nullable Boolean status) {
        this.value = status;
    }

    @Nullable
    public final Boolean getValue() {
        return this.value;
    }
}
