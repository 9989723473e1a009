/*
 * Base binding for a layout with one MaterialTextView and a mutable compassListener that starts
 * null; super reserves one observable-field slot.
 */
package com.mm.mapcompass.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.view.CompassListener;

public abstract class SingleTextBinding extends ViewDataBinding {
    public static final int sBindingVersion = 0;
    public final MaterialTextView textView;
    public CompassListener compassListener;

    public SingleTextBinding(View view, MaterialTextView textView) {
        super(null, view, 1);
        this.textView = textView;
    }
}
