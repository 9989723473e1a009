/*
 * Holds the views shared by luopan status layouts: a Luopan dial, a PlaneView, the cardinal and
 * degree texts and their containers, assigned once from constructor arguments. Subclasses such as
 * CompassStatusBinding resolve the views and pass them in.
 */
package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.view.Luopan;
import com.mm.mapcompass.view.PlaneView;

public abstract class CompassPlaneBinding extends ViewDataBinding {
    public static final int sBindingVersion = 0;
    public final MaterialTextView cardinalText;
    public final Luopan luopan;
    public final PlaneView planeView;
    public final RelativeLayout relativeLayout;
    public final LinearLayout statusContainer;
    public final MaterialTextView degreesText;
    public final AppCompatImageView statusIcon;

    /**
     * Arguments map by position: materialTextView2 is cardinalText, materialTextView is
     * degreesText and linearLayout is statusContainer. The count 0 passed to super means no
     * observable fields are tracked.
     */
    public CompassPlaneBinding(View view, RelativeLayout relativeLayout, Luopan luopan, AppCompatImageView appCompatImageView, PlaneView planeView, MaterialTextView materialTextView2, LinearLayout linearLayout, MaterialTextView materialTextView) {
        super(null, view, 0);
        this.relativeLayout = relativeLayout;
        this.luopan = luopan;
        this.statusIcon = appCompatImageView;
        this.planeView = planeView;
        this.cardinalText = materialTextView2;
        this.statusContainer = linearLayout;
        this.degreesText = materialTextView;
    }
}
