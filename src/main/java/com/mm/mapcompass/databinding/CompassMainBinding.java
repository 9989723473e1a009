/*
 * Binds the views of a compass screen layout: a static table maps seventeen view ids to slots 2
 * through 18, and the constructor resolves all nineteen slots through mapBindings and passes ten
 * of them to LocationInfoBinding. Slots 0 and 1 are not in the table, so mapBindings fills them
 * from the views' binding tags, which the constructor then clears. The dirty flag is set in the
 * constructor and cleared by executeBindings(), which writes nothing to any view, so after the
 * first scheduled pass hasPendingBindings() reports false.
 */
package com.mm.mapcompass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.ViewIds;

public final class CompassMainBinding extends LocationInfoBinding {
    /**
     * Keys are view ids and values are slot indexes in the array that mapBindings returns; each
     * index must stay below the array size of 19 given in the public constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FrameLayout mboundView1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.compass_rose, 2);
        sViewsWithIds.put(ViewIds.address_view, 3);
        sViewsWithIds.put(ViewIds.address_tv, 4);
        sViewsWithIds.put(ViewIds.loading_progress, 5);
        sViewsWithIds.put(ViewIds.error_text, 6);
        sViewsWithIds.put(ViewIds.coordinate_tv, 7);
        sViewsWithIds.put(ViewIds.scale_iv2, 8);
        sViewsWithIds.put(ViewIds.status_container, 9);
        sViewsWithIds.put(ViewIds.status_degrees_text, 10);
        sViewsWithIds.put(ViewIds.status_cardinal_direction_text, 11);
        sViewsWithIds.put(ViewIds.compass_iv, 12);
        sViewsWithIds.put(ViewIds.luopan_iv, 13);
        sViewsWithIds.put(ViewIds.map_type_iv, 14);
        sViewsWithIds.put(ViewIds.locate_iv, 15);
        sViewsWithIds.put(ViewIds.scale_view, 16);
        sViewsWithIds.put(ViewIds.scale_tv, 17);
        sViewsWithIds.put(ViewIds.scale_iv, 18);
    }

    public CompassMainBinding(View view) {
        // mapBindings walks the view tree once and returns an array of 19 slots; a slot with no
        // matching view stays null.
        this(view, mapBindings(null, view, 19, null, sViewsWithIds));
    }

    private CompassMainBinding(View view, Object[] bindings) {
        // Fields are filled by slot: address_tv (4) becomes addressText, coordinate_tv (7)
        // coordinateText, scale_tv (17) scaleText, compass_rose (2) compassRose and so on.
        super(view, (TextView) bindings[4], (RelativeLayout) bindings[3], (ImageView) bindings[12], (View) bindings[2], (TextView) bindings[7], (ProgressBar) bindings[5], (ImageView) bindings[15], (ImageView) bindings[13], (ImageView) bindings[14], (TextView) bindings[17]);
        // the remaining mapped views are only type-checked; this binding keeps no reference to them
        TextView errorView = (TextView) bindings[6];
        ImageView scaleView = (ImageView) bindings[18];
        ImageView scaleView2 = (ImageView) bindings[8];
        LinearLayout scaleContainer = (LinearLayout) bindings[16];
        MaterialTextView cardinalView = (MaterialTextView) bindings[11];
        LinearLayout statusContainer = (LinearLayout) bindings[9];
        MaterialTextView degreesView = (MaterialTextView) bindings[10];
        // The -1 is replaced by 1 below, before any rebind is requested.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[1];
        this.mboundView1 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        // The flag is written under the lock so that hasPendingBindings() sees it as nonzero.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules a pass that ends in executeBindings(), which resets the flag to 0.
        requestRebind();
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
}
