/*
 * Deferred task that JsBridge posts to the main thread. Mode 0 opens the web activity and mode 1
 * opens the floating panel, each with the page's params string; any other mode does nothing.
 */
package com.iap.common.web;

import com.iap.common.floating.PanelFloatHolder;
import com.iap.common.floating.model.FloatStateHolder;

public final class FloatingRunnable implements Runnable {
    public final int mode;
    public final String params;

    public FloatingRunnable(String params, int mode) {
        this.mode = mode;
        this.params = params;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                FloatStateHolder.instance.openWebActivity(this.params);
                break;
            case 1:
                PanelFloatHolder.instance.openPanel(this.params);
                break;
            default:
                break;
        }
    }
}
