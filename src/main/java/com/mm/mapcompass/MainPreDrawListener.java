/*
 * Cancels each pre-draw pass of the given view by returning false while
 * MainActivity.hasShownSplash is false; the first pass after the flag turns true goes ahead.
 */
package com.mm.mapcompass;

import android.view.View;
import android.view.ViewTreeObserver;

public final class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MainActivity activity;
    public final View view;

    public MainPreDrawListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    // Holds back drawing until the splash has been shown
    @Override
    public final boolean onPreDraw() {
        if (this.activity.hasShownSplash) {
            // Unregisters itself once the flag is true, so later frames skip this check entirely.
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
        return false;
    }
}
