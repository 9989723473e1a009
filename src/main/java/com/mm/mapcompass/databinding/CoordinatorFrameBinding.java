package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.g;

/**
 * Base for layouts with a CoordinatorLayout root and a FrameLayout child. Subclasses pass in both
 * views already resolved.
 */
public abstract class CoordinatorFrameBinding extends g {
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout frameLayout;

    public CoordinatorFrameBinding(View view, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout) {
        super(view, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = frameLayout;
    }
}
