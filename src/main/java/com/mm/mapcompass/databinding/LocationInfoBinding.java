/*
 * Base binding for a location layout, holding the address, coordinate and scale texts, the address
 * panel, a loading bar, the compass rose and four icon images. CompassMainBinding resolves these
 * views by slot and passes them in.
 */
package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LocationInfoBinding extends ViewDataBinding {
    public static final int sBindingVersion = 0;
    public final TextView scaleText;
    public final TextView addressText;
    public final RelativeLayout addressView;
    /**
     * Typed as plain View, so the compass_rose slot may hold a view of any class without a failed
     * cast.
     */
    public final View compassRose;
    public final TextView coordinateText;
    public final ImageView luopanIcon;
    public final ImageView compassIcon;
    public final ImageView locateIcon;
    public final ImageView mapTypeIcon;
    public final ProgressBar loadingProgress;

    /**
     * Positional mapping: textView is addressText, textView3 scaleText, imageView
     * compassIcon, imageView2 locateIcon, imageView3 luopanIcon, imageView4 mapTypeIcon and view2
     * compassRose.
     */
    public LocationInfoBinding(View view, TextView textView, RelativeLayout relativeLayout, ImageView imageView, View view2, TextView textView2, ProgressBar progressBar, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView3) {
        // textView2 is coordinateText; the field count 0 means no observable fields are tracked.
        super(null, view, 0);
        this.addressText = textView;
        this.addressView = relativeLayout;
        this.compassIcon = imageView;
        this.compassRose = view2;
        this.coordinateText = textView2;
        this.loadingProgress = progressBar;
        this.locateIcon = imageView2;
        this.luopanIcon = imageView3;
        this.mapTypeIcon = imageView4;
        this.scaleText = textView3;
    }
}
