package com.iap.common.web;

import com.iap.common.floating.PanelFloatHolder;
import com.iap.common.floating.model.FloatStateHolder;

public final class FloatingRunnable implements Runnable {
    public final int mode;
    public final String message;

    public FloatingRunnable(String message, int mode) {
        this.mode = mode;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                FloatStateHolder.instance.openWebActivity(this.message);
                break;
            case 1:
                PanelFloatHolder.instance.openPanel(this.message);
                break;
            default:
                break;
        }
    }
}
