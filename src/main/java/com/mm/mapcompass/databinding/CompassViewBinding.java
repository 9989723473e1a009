package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.mm.mapcompass.view.CompassListener;
import com.mm.mapcompass.view.CompassView;

public abstract class CompassViewBinding extends ViewDataBinding {
    public static final int sBindingVersion = 0;
    public final TextView addressText;
    /**
     * Not a constructor argument, so it stays null until assigned.
     */
    public CompassListener compassListener;
    public final TextView cardinalDirectionText;
    public final CompassView compassView;
    public final ImageView compassIcon;
    public final MaterialTextView degreesText;
    public final TextView coordinateText;
    public final ScrollView scrollView;

    /**
     * Arguments map by position, not by field order. textView is cardinalDirectionText, textView2
     * is coordinateText and textView3 is addressText.
     */
    public CompassViewBinding(View view, TextView textView, CompassView compassView2, MaterialTextView materialTextView, TextView textView2, TextView textView3, ImageView imageView, ScrollView scrollView2) {
        super(null, view, 4);
        this.cardinalDirectionText = textView;
        this.compassView = compassView2;
        this.degreesText = materialTextView;
        this.coordinateText = textView2;
        this.addressText = textView3;
        this.compassIcon = imageView;
        this.scrollView = scrollView2;
    }
}
