package com.zeus.gmc.sdk.mobileads.layout.gallery;

import java.util.List;

/**
 * Hears an ImagePager's page turns: the pointer of the turning page, the page selected after a
 * turn, and a swipe past the last page.
 */
public interface PageSelectionListener {
    void onSwipeToDetail();

    void didSelectPage(int index, List pages);

    /** (-1, -1) ends a turn. */
    void onPointerChanged(float x, float y, float progress);
}
