/*
 * Binds the scrolling luopan radio layout: mapBindings fills twelve slots, slot 0 from the root's
 * tag and slots 1 to 11 from the id table, and nine of them go to LuopanRadioBinding. Neither
 * constructor marks the binding dirty or requests a rebind, and executeBindings() updates no view.
 */
package com.mm.mapcompass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.ViewIds;
import com.mm.mapcompass.view.Luopan;
import com.mm.mapcompass.view.PlaneView;

public final class RadioScrollBinding extends LuopanRadioBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // scrollView (slot 1) and status_container (slot 2) are mapped but never passed on, so the
        // binding keeps no reference to them.
        sparseIntArray.put(ViewIds.scrollView, 1);
        sViewsWithIds.put(ViewIds.status_container, 2);
        sViewsWithIds.put(ViewIds.status_cardinal_direction_text, 3);
        sViewsWithIds.put(ViewIds.status_degrees_text, 4);
        sViewsWithIds.put(ViewIds.compass_view, 5);
        sViewsWithIds.put(ViewIds.pv_bubble, 6);
        sViewsWithIds.put(ViewIds.radioGroup, 7);
        sViewsWithIds.put(ViewIds.caishen, 8);
        sViewsWithIds.put(ViewIds.fushen, 9);
        sViewsWithIds.put(ViewIds.xishen, 10);
        sViewsWithIds.put(ViewIds.detail, 11);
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
     * mDirtyFlags is never set here, so it stays 0 and hasPendingBindings() returns false until it is set
     * elsewhere. executeBindings() only clears it.
     */
    public RadioScrollBinding(View view, RadioButton radioButton, Luopan luopan, TextView textView, RadioButton radioButton2, PlaneView planeView, RadioGroup radioGroup, MaterialTextView materialTextView, MaterialTextView materialTextView2, RadioButton radioButton3) {
        super(view, radioButton, luopan, textView, radioButton2, planeView, radioGroup, materialTextView, materialTextView2, radioButton3);
    }

    public RadioScrollBinding(View view) {
        this(view, mapBindings(null, view, 12, null, sViewsWithIds));
    }

    private RadioScrollBinding(View view, Object[] bindings) {
        // Slots map to fields as follows: 8 caishenRadio, 5 luopan (compass_view), 11 detailText,
        // 9 fushenRadio, 6 planeView (pv_bubble), 7 radioGroup, 3 cardinalText, 4 degreesText and
        // 10 xishenRadio. A slot without a view stays null and is passed on as null.
        this(view, (RadioButton) bindings[8], (Luopan) bindings[5], (TextView) bindings[11], (RadioButton) bindings[9], (PlaneView) bindings[6], (RadioGroup) bindings[7], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (RadioButton) bindings[10]);
        setRootTag(view);
    }
}
