/*
 * How a LoadingImageDrawable asks its host view to redraw.
 */
package com.zeus.gmc.sdk.mobileads.layout.gallery;

public interface DrawableCallback {
    void onImageLoaded(LoadingImageDrawable drawable);

    void requestInvalidate();
}
