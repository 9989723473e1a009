/*
 * Acts as a no-argument Kotlin Function0 that sets MainActivity.hasShownSplash, the flag
 * MainPreDrawListener waits on, and for every kind but 0, as fixed at construction, then calls
 * initAds.
 */
package com.mm.mapcompass;

public final class MainActivityAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                mainActivity.hasShownSplash = true;
                return unit;
            case 1:
                // The flag is set before initAds, so drawing is released even if initAds throws.
                mainActivity.hasShownSplash = true;
                mainActivity.initAds();
                return unit;
            // Any other kind (the splash failed) releases drawing too, then starts ads.
            default:
                mainActivity.hasShownSplash = true;
                mainActivity.initAds();
                return unit;
        }
    }
}
