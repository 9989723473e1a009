package com.mm.mapcompass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.mm.mapcompass.LayoutIds;
import com.mm.mapcompass.ViewIds;

public final class ToolbarSplashBinding extends CoordinatorFrameBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FramePairBinding mboundView0;

    static {
        // Four binding slots: 0 is the root CoordinatorLayout, 1 the included content_main
        // binding, 2 the toolbar and 3 splash_container. The constructor reads exactly these
        // indices.
        IncludedLayouts layouts = new IncludedLayouts(4);
        includedLayouts = layouts;
        layouts.layouts[0] = new String[]{"content_main"};
        layouts.indexes[0] = new int[]{1};
        layouts.layoutIds[0] = new int[]{LayoutIds.content_main};
        // Only slots 2 and 3 are found by view id. Slots 0 and 1 have no entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.toolbar, 2);
        sparseIntArray.put(ViewIds.splash_container, 3);
    }

    public ToolbarSplashBinding(View view) {
        this(view, mapBindings(null, view, 4, includedLayouts, sViewsWithIds));
    }

    private ToolbarSplashBinding(View view, Object[] bindings) {
        // Slot 3, splash_container, becomes splashContainer in the base class.
        super(view, (CoordinatorLayout) bindings[0], (FrameLayout) bindings[3]);
        // the toolbar is only type-checked; this binding keeps no reference to it
        MaterialToolbar toolbar = (MaterialToolbar) bindings[2];
        // -1 sets every bit. The constructor replaces it with 1, under the lock, once setup is
        // done.
        this.mDirtyFlags = -1;
        FramePairBinding content = (FramePairBinding) bindings[1];
        this.mboundView0 = content;
        if (content != null) {
            setContainedBinding(content);
        }
        coordinatorLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // mark the included layout dirty and schedule its rebind
        NavHostBinding navHost = (NavHostBinding) mboundView0;
        // The included binding's flags are written under its own lock, the same lock its hasPendingBindings() reads
        // them under.
        synchronized (navHost) {
            navHost.mDirtyFlags = 1;
        }
        navHost.requestRebind();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This binding's flags are cleared first, so afterwards hasPendingBindings() here depends only on
        // mboundView0.
        executeBindingsOn(mboundView0);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while either this binding's flags or the included binding's flags
        // are nonzero.
        return mboundView0.hasPendingBindings();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
