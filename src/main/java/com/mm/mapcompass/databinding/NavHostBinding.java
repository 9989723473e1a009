package com.mm.mapcompass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.mm.mapcompass.ViewIds;

public final class NavHostBinding extends FramePairBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids map to slots 1 to 3. Slot 0 has no entry.
        sparseIntArray.put(ViewIds.nav_host_fragment_content_main, 1);
        sViewsWithIds.put(ViewIds.banner_container, 2);
        sViewsWithIds.put(ViewIds.bottom_navigation, 3);
    }

    @Override
    public void A() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean D() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean H(int i, int i2, Object obj) {
        return false;
    }

    /**
     * mDirtyFlags is never set here, so it stays 0 and D() returns false until a caller such as
     * ToolbarSplashBinding sets it to 1.
     */
    public NavHostBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2) {
        super(view, frameLayout, frameLayout2);
    }
}
