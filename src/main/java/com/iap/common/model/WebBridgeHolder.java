package com.iap.common.model;

/**
 * Holds the process's one headless web bridge used in H5 mode.
 */
public final class WebBridgeHolder {
    public static final WebBridge bridge = new WebBridge();

    private WebBridgeHolder() {
    }
}
