/*
 * Glide target that shows a loaded animated GIF in one image view. When Glide asks for a size,
 * getSize answers at once with the original dimensions, so the GIF is decoded unscaled. When the
 * drawable is ready, onResourceReady limits its looping, puts it on the view and starts it. The
 * size callback is answered at once and never stored, so removeCallback has nothing to undo.
 */
package com.iap.common.util;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public final class GifImageTarget extends BaseTarget<GifDrawable> {

    public final int mode;
    public final ImageView imageView;

    public GifImageTarget(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
    }

    @Override
    public final void onResourceReady(GifDrawable drawable, Transition<? super GifDrawable> transition) {
        // Plays the animation three times rather than endlessly.
        drawable.setLoopCount(3);
        imageView.setImageDrawable(drawable);
        drawable.start();
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        if (!Util.isValidDimensions(SIZE_ORIGINAL, SIZE_ORIGINAL)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + SIZE_ORIGINAL + " and height: " + SIZE_ORIGINAL + ", either provide dimensions in the constructor or call override()");
        }
        callback.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

}
