/*
 * Binds a layout whose views span several root views: mapViews runs mapBindings over each root
 * into one shared seven-slot array, and the constructor hands those slots to CompassPlaneBinding.
 * The first root becomes the binding's root, so the array must hold at least one view. The dirty
 * flag is set once in the constructor and only cleared by executeBindings(), which updates no
 * view.
 */
package com.mm.mapcompass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.ViewIds;
import com.mm.mapcompass.view.Luopan;
import com.mm.mapcompass.view.PlaneView;

public final class CompassStatusBinding extends CompassPlaneBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.status_cardinal_direction_text, 3);
        sparseIntArray.put(ViewIds.status_degrees_text, 4);
        sparseIntArray.put(ViewIds.compass_view, 5);
        sparseIntArray.put(ViewIds.pv_bubble, 6);
    }

    public CompassStatusBinding(View[] viewArr) {
        this(viewArr, mapViews(viewArr));
    }

    private CompassStatusBinding(View[] viewArr, Object[] bindings) {
        // Slots 0, 1 and 2 are not in sViewsWithIds and come from binding tags; they become
        // statusContainer, relativeLayout and statusIcon, whose tags are cleared next.
        super(viewArr[0], (RelativeLayout) bindings[1], (Luopan) bindings[5], (AppCompatImageView) bindings[2], (PlaneView) bindings[6], (MaterialTextView) bindings[3], (LinearLayout) bindings[0], (MaterialTextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.relativeLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.statusContainer.setTag(null);
        setRootTag(viewArr);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // collects the bound views of every root view into one array
    private static Object[] mapViews(View[] viewArr) {
        Object[] bindings = new Object[7];
        for (int i = 0; i < viewArr.length; i++) {
            // The final true marks each view as a root, and every pass writes into the same array,
            // so slots found under any root are kept.
            mapBindings(null, viewArr[i], bindings, null, sViewsWithIds, true);
        }
        return bindings;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
