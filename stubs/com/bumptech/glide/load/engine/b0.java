// Stands in for Glide 4.16.0's SourceGenerator, which is package-private there: the fields that the merged
// DataFetcher.DataCallback role of androidx.work.impl.model.c reads and writes (g_3 = the current load data,
// b.p = the disk cache strategy, c = the fetcher-ready callback, f = data to cache, h = the original key).
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

public final class b0 {
    public final Helper b;
    public final Callback c;
    public final Key h;
    public ModelLoader.LoadData<?> g_3;
    public Object f;

    public b0(Helper b, Callback c, Key h) {
        this.b = b;
        this.c = c;
        this.h = h;
    }

    /** The decode helper's disk cache strategy. */
    public static final class Helper {
        public final DiskCacheStrategy p;

        public Helper(DiskCacheStrategy p) {
            this.p = p;
        }
    }

    /** c = data fetcher failed, l = reschedule, a = data fetcher ready. */
    public interface Callback {
        void c(Key key, Exception e, DataFetcher<?> fetcher, DataSource source);

        void l();

        void a(Key key, Object data, DataFetcher<?> fetcher, DataSource source, Key originalKey);
    }
}
