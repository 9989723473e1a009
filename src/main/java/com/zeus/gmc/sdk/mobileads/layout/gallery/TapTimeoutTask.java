package com.zeus.gmc.sdk.mobileads.layout.gallery;

/**
 * Ends a page turn once its settle animation has run.
 */
public final class TapTimeoutTask implements Runnable {
    private final ImagePager pager;

    public TapTimeoutTask(ImagePager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.tapTimeoutTask = null;
        pager.finishSwipe();
    }
}
