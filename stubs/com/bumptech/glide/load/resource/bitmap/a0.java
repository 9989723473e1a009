// Stands in for Glide 4.16.0's AnimatedImageDecoder.AnimatedImageDrawableResource (private there): the decoded
// animated drawable that androidx.work.impl.model.c.q returns.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.drawable.AnimatedImageDrawable;

public final class a0 {
    public final AnimatedImageDrawable a;
    public final int b;

    public a0(AnimatedImageDrawable a, int b) {
        this.a = a;
        this.b = b;
    }
}
