/*
 * Three CCPA states, each tied to a fixed string that getValue returns, for example "opted_out"
 * for OPT_OUT.
 */
package com.vungle.ads.internal.privacy;

import org.jetbrains.annotations.NotNull;

public enum CcpaStatus {
    UNKNOWN("unknown"),
    OPT_IN("opted_in"),
    OPT_OUT("opted_out");

    @NotNull
    private final String value;

    private CcpaStatus(String status) {
        this.value = status;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
