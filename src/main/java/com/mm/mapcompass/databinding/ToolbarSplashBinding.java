package com.mm.mapcompass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.x0;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.g;

import com.google.android.material.appbar.MaterialToolbar;
import com.mm.mapcompass.LayoutIds;
import com.mm.mapcompass.ViewIds;

public final class ToolbarSplashBinding extends CoordinatorFrameBinding {
    public static final x0 includedLayouts;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FramePairBinding mboundView0;

    static {
        // Four binding slots: 0 is the root CoordinatorLayout, 1 the included content_main
        // binding, 2 the toolbar and 3 splash_container. The constructor reads exactly these
        // indices.
        x0 layouts = new x0(4);
        includedLayouts = layouts;
        ((String[][]) layouts.c_3)[0] = new String[]{"content_main"};
        ((int[][]) layouts.d_3)[0] = new int[]{1};
        ((int[][]) layouts.e)[0] = new int[]{LayoutIds.content_main};
        // Only slots 2 and 3 are found by view id. Slots 0 and 1 have no entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.toolbar, 2);
        sparseIntArray.put(ViewIds.splash_container, 3);
    }

    public ToolbarSplashBinding(View view) {
        this(view, g.G(view, 4, includedLayouts, sViewsWithIds));
    }

    private ToolbarSplashBinding(View view, Object[] bindings) {
        // Slot 3, splash_container, becomes frameLayout in the base class.
        super(view, (CoordinatorLayout) bindings[0], (FrameLayout) bindings[3]);
        // the toolbar is only type-checked; this binding keeps no reference to it
        MaterialToolbar toolbar = (MaterialToolbar) bindings[2];
        // -1 sets every bit. The constructor replaces it with 1, under the lock, once setup is
        // done.
        this.mDirtyFlags = -1;
        FramePairBinding content = (FramePairBinding) bindings[1];
        this.mboundView0 = content;
        if (content != null) {
            content.i = this;
        }
        coordinatorLayout.setTag(null);
        L(view);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // mark the included layout dirty and schedule its rebind
        NavHostBinding navHost = (NavHostBinding) mboundView0;
        // The included binding's flags are written under its own lock, the same lock its D() reads
        // them under.
        synchronized (navHost) {
            navHost.mDirtyFlags = 1;
        }
        navHost.J();
        J();
    }

    @Override
    public final void A() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // This binding's flags are cleared first, so afterwards D() here depends only on
        // mboundView0.
        mboundView0.B();
    }

    @Override
    public final boolean D() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while either this binding's flags or the included binding's flags
        // are nonzero.
        return mboundView0.D();
    }

    @Override
    public final boolean H(int i, int i2, Object obj) {
        return false;
    }
}
