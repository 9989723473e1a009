// Part of the Maticoo ad SDK stand-in (SDK not served): the plain placeholder its full-screen ads
// show over the front activity: a tap on the ad is a click, the close button closes it.
package com.maticoo.sdk.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAdView extends FrameLayout {
    public final TextView ad;
    public final TextView close;

    private PlaceholderAdView(Activity activity, String label, Runnable onClick, Runnable onClose) {
        super(activity);
        ad = new TextView(activity);
        ad.setText(label);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF00796B);
        ad.setOnClickListener(v -> onClick.run());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            onClose.run();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static PlaceholderAdView show(Activity activity, String label, Runnable onClick, Runnable onClose) {
        PlaceholderAdView view = new PlaceholderAdView(activity, label, onClick, onClose);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
