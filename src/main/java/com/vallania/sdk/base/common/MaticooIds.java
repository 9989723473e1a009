package com.vallania.sdk.base.common;

/**
 * Identifies the ad an SDK event is about.
 */
public final class MaticooIds {
    public final String placementId;

    public MaticooIds(String placementId) {
        this.placementId = placementId;
    }
}
