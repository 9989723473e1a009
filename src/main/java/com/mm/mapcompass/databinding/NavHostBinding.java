/*
 * Binds a layout holding the navigation host and banner frames: mapBindings fills four slots using
 * the id table, and slots 1 and 2 become FramePairBinding's two frames. No constructor here sets
 * the dirty flag or requests a rebind; ToolbarSplashBinding does both for the instance it
 * includes.
 */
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
        sparseIntArray.put(ViewIds.nav_host_fragment_content_main, 1);
        sViewsWithIds.put(ViewIds.banner_container, 2);
        // bottom_navigation takes slot 3 but is not passed on, so this binding keeps no reference
        // to it.
        sViewsWithIds.put(ViewIds.bottom_navigation, 3);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * mDirtyFlags is never set here, so it stays 0 and hasPendingBindings() returns false until a caller such as
     * ToolbarSplashBinding sets it to 1.
     */
    public NavHostBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2) {
        super(view, frameLayout, frameLayout2);
    }

    public NavHostBinding(View view) {
        this(view, mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private NavHostBinding(View view, Object[] bindings) {
        this(view, (FrameLayout) bindings[1], (FrameLayout) bindings[2]);
        // Only this path calls setRootTag; the public three-view constructor does not.
        setRootTag(view);
    }
}
