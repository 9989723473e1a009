// Stands in for Glide 4.16.0's GroupedLinkedMap.LinkedEntry (private there): one bucket of the grouped linked map
// kept by androidx.work.impl.model.c (a = key, b = values, c = next, d = previous; a new entry links to itself).
package com.bumptech.glide.load.engine.bitmap_recycle;

import java.util.List;

public final class c {
    public final h a;
    public List<Object> b;
    public c c;
    public c d;

    public c(h a) {
        this.a = a;
        this.c = this;
        this.d = this;
    }
}
