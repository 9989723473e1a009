/*
 * Base binding for a compass detail layout. It holds a CompassView, the degree, altitude, magnetic
 * and pressure texts, the removeAdsIcon image and the enclosing ScrollView, all set once from
 * constructor arguments.
 */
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
    public final TextView pressureText;
    /**
     * This is the only non-final field; the constructor does not set it, so it stays null until
     * assigned.
     */
    public CompassListener compassListener;
    public final TextView altitudeText;
    public final CompassView compassView;
    public final ImageView removeAdsIcon;
    public final MaterialTextView degreesText;
    public final TextView magneticText;
    public final ScrollView scrollView;

    /**
     * Arguments map by position, not by field order. textView is altitudeText, textView2
     * is magneticText and textView3 is pressureText.
     */
    public CompassViewBinding(View view, TextView textView, CompassView compassView2, MaterialTextView materialTextView, TextView textView2, TextView textView3, ImageView imageView, ScrollView scrollView2) {
        // The count 4 given to ViewDataBinding reserves four slots for observable fields this
        // binding may watch.
        super(null, view, 4);
        this.altitudeText = textView;
        this.compassView = compassView2;
        this.degreesText = materialTextView;
        this.magneticText = textView2;
        this.pressureText = textView3;
        this.removeAdsIcon = imageView;
        this.scrollView = scrollView2;
    }
}
