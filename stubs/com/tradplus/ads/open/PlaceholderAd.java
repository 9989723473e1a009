// Part of the TradPlus SDK stand-in: the plain placeholder every ad format loads and shows, and the
// load step (on the main thread, as the SDK reports loads), failing when the SDK was not initialised
// or no ad unit id was given.
package com.tradplus.ads.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.function.Consumer;

public final class PlaceholderAd {
    private PlaceholderAd() {
    }

    /** Reports the result of a load on the main thread, after the caller returns. */
    public static void load(String adUnitId, Consumer<TPAdInfo> loaded, Consumer<TPAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TradPlusSdk.isInited()) {
                failed.accept(new TPAdError(1, "TradPlus SDK not initialized"));
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new TPAdError(2, "ad unit id is empty"));
            } else {
                loaded.accept(new TPAdInfo(adUnitId));
            }
        });
    }

    /** A solid block with the label that fills its parent. */
    public static TextView view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A full-screen ad over the activity; a tap closes it and runs onClose. */
    public static void showFullScreen(Activity activity, String label, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = view(activity, label + " (tap to close)");
        view.setClickable(true);
        view.setOnClickListener(v -> {
            content.removeView(v);
            onClose.run();
        });
        content.addView(view);
    }
}
