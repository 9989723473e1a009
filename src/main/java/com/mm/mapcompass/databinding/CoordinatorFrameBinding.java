/*
 * Base binding holding the root CoordinatorLayout and a splash FrameLayout; ToolbarSplashBinding
 * fills both from mapped slots 0 and 3 and passes them to this constructor.
 */
package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorFrameBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout splashContainer;

    public CoordinatorFrameBinding(View view, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout) {
        super(null, view, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.splashContainer = frameLayout;
    }
}
