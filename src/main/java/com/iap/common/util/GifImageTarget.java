package com.iap.common.util;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.c;
import com.bumptech.glide.request.f;
import com.bumptech.glide.request.target.a_2;
import com.bumptech.glide.util.m;

public final class GifImageTarget extends a_2 {

    public final int mode;
    public final ImageView imageView;

    public GifImageTarget(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final void a(f callback) {
    }

    @Override
    public final void b(Object object) {
        final c drawable = (c) object;
        drawable.h = 3;
        imageView.setImageDrawable(drawable);
        drawable.start();
    }

    @Override
    public final void c(f callback) {
        if (!m.j(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE + ", either provide dimensions in the constructor or call override()");
        }
        callback.m(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

}
