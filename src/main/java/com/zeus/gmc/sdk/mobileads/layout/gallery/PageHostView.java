package com.zeus.gmc.sdk.mobileads.layout.gallery;

/**
 * The view that hosts an ImagePager: it runs the pager's timers and takes its clicks.
 */
public interface PageHostView {
    boolean removeCallbacks(Runnable action);

    boolean postDelayed(Runnable action, long delayMillis);

    boolean performClick();
}
