// Stands in for Glide 4.16.0's ResourceDecoderRegistry.Entry (private there): a = data class, b = resource class.
package com.bumptech.glide.provider;

public final class c {
    public final Class<?> a;
    public final Class<?> b;

    public c(Class<?> a, Class<?> b) {
        this.a = a;
        this.b = b;
    }
}
