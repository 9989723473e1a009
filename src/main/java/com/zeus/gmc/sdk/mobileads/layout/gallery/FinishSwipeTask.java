package com.zeus.gmc.sdk.mobileads.layout.gallery;

/**
 * Ends a page turn once its settle animation has run.
 */
public final class FinishSwipeTask implements Runnable {
    private final ImagePager pager;

    public FinishSwipeTask(ImagePager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.finishSwipeTask = null;
        pager.finishSwipe();
    }
}
