package com.mm.mapcompass.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LocationInfoBinding extends ViewDataBinding {
    public static final int sBindingVersion = 0;
    public final TextView addressText;
    public final TextView coordinateText;
    public final RelativeLayout rootLayout;
    public final View divider;
    public final TextView errorText;
    public final ImageView locateIcon;
    public final ImageView compassIcon;
    public final ImageView mapTypeIcon;
    public final ImageView scaleIcon;
    public final ProgressBar loadingProgress;

    /**
     * Positional mapping: textView is coordinateText, textView3 addressText, imageView
     * compassIcon, imageView2 mapTypeIcon, imageView3 locateIcon, imageView4 scaleIcon and view2
     * divider.
     */
    public LocationInfoBinding(View view, TextView textView, RelativeLayout relativeLayout, ImageView imageView, View view2, TextView textView2, ProgressBar progressBar, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView3) {
        super(null, view, 0);
        this.coordinateText = textView;
        this.rootLayout = relativeLayout;
        this.compassIcon = imageView;
        this.divider = view2;
        this.errorText = textView2;
        this.loadingProgress = progressBar;
        this.mapTypeIcon = imageView2;
        this.locateIcon = imageView3;
        this.scaleIcon = imageView4;
        this.addressText = textView3;
    }
}
