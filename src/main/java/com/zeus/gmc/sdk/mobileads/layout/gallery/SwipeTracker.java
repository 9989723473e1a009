package com.zeus.gmc.sdk.mobileads.layout.gallery;

/**
 * Where a touch began, and how far past the last page a swipe must go to open the detail.
 */
public final class SwipeTracker {
    public final ImagePager pager;
    public float startX;
    /** 0 or less: no swipe opens the detail. */
    public float threshold;

    public SwipeTracker(ImagePager pager, int threshold) {
        this.pager = pager;
        this.threshold = threshold;
    }
}
