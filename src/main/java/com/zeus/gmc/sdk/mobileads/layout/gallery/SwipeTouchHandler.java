package com.zeus.gmc.sdk.mobileads.layout.gallery;

/**
 * Turns a page by hand: once the finger has moved past the touch slop the page edge follows it
 * (dragState 1), and on release the page settles turned or back.
 */
public final class SwipeTouchHandler implements TouchHandler {
    private final ImagePager pager;
    private float downX;
    private float offset;

    public SwipeTouchHandler(ImagePager pager, int offset) {
        this.pager = pager;
        this.offset = offset;
    }

    @Override
    public void onDown(float x, float y) {
        downX = x;
        pager.dragState = 0;
    }

    @Override
    public void onMove(float x, float y) {
        if (pager.dragState != 1) {
            if (Math.abs(x - downX) < pager.touchSlop || !pager.hasNextPage()) {
                return;
            }
            pager.dragState = 1;
        }
        // The turning edge starts at the page's right side (left when reversed) and follows the finger.
        float moved = pager.reversed ? x - downX : downX - x;
        float edge = pager.reversed ? moved : pager.pageWidth - moved;
        offset = Math.max(0, Math.min(pager.pageWidth, edge));
        pager.dispatchPointer(offset, y);
    }

    @Override
    public void onRelease(float y) {
        if (pager.dragState == 1) {
            ImagePager.applyOffset(pager, offset);
        }
    }
}
