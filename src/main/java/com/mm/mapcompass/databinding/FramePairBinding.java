/*
 * Base binding holding two FrameLayouts set once in the constructor; NavHostBinding passes the
 * views from slots 1 and 2, the navigation host and banner containers.
 */
package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FramePairBinding extends ViewDataBinding {
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;

    public FramePairBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2) {
        super(null, view, 0);
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
    }
}
