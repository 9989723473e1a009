// Stands in for Glide 4.16.0's Poolable key (package-private there): a = offer the key back to its pool.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface h {
    void a();
}
