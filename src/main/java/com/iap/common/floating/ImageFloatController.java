/*
 * Shows one image popup at a time as a window over an activity, and reports how long it stayed.
 * show builds the view and its listeners and hands them to attach. attach replaces any popup still
 * showing, records the card and start time, and starts the timer. dismissFloatView removes the
 * window, stops the timer and sends one cashier_page_end event per show.
 */
package com.iap.common.floating;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.iap.common.floating.model.FloatCard;
import com.iap.common.model.AnalyticsTracker;
import com.iap.common.util.DeviceUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageFloatController {

	public Application application;

	/**
	 * Uses the main looper, so the dismiss timer runs on the UI thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public FloatCard cashierCard;

	public WindowManager windowManager;

	/**
	 * Weak, so the popup does not keep the activity alive.
	 */
	public WeakReference activityRef;

	public View floatView;

	/** The popup's kind in its reports. */
	public String category = "image";

	/**
	 * Start of the current show in ms; 0 means nothing is left to report, so the end event goes
	 * out at most once per show.
	 */
	public long showTimeMillis;
	/** Dismisses the popup after its card's dismissTime. */
	public final Runnable timer = this::dismissFloatView;

	/** Shows card's picture over the activity, full screen and dimmed behind. */
	public void show(Activity activity, FloatCard card) {
		ImageFloatView view = new ImageFloatView(activity);
		view.setImageUrl(DeviceUtils.isLandscape(activity) ? card.landscapeImage : card.portraitImage);
		view.setOnImageClickListener(new ImageFloatClickListener(this, 0));
		view.setOnCloseClickListener(new ImageFloatClickListener(this, 1));
		attach(activity, card, view, dimmedParams());
	}

	/** Shows view for card over the activity; it goes after the card's dismissTime (0: stays). */
	public final void attach(Activity activity, FloatCard card, View view, WindowManager.LayoutParams params) {
		// The old popup is dismissed before cashierCard changes, so its end event still carries
		// the old card's id.
		if (floatView != null) {
			dismissFloatView();
		}
		cashierCard = card;
		application = activity.getApplication();
		windowManager = activity.getWindowManager();
		activityRef = new WeakReference(activity);
		floatView = view;
		windowManager.addView(view, params);
		// Taken after addView, so if addView throws, no show time is recorded.
		showTimeMillis = System.currentTimeMillis();
		if (card.dismissTime > 0) {
			// dismissTime is in milliseconds: 5000 dismisses the popup after five seconds.
			handler.postDelayed(timer, card.dismissTime);
		}
	}

	/** Full screen over the activity, dimmed behind. */
	public static WindowManager.LayoutParams dimmedParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				PixelFormat.TRANSLUCENT);
		// Dims the content behind by 0.6 on the 0 to 1 scale.
		params.dimAmount = 0.6f;
		return params;
	}

	public final void dismissFloatView() {
		View view = floatView;
		if (view != null) {
			if (view.isAttachedToWindow()) {
				windowManager.removeViewImmediate(view);
			}
			floatView = null;
		}
		// Cleared even when there is no view; attach sets it again.
		windowManager = null;

		if (timer != null) {
			handler.removeCallbacks(timer);
		}

		if (showTimeMillis > 0) {
			JSONObject logParams = new JSONObject();
			try {
				logParams.put("event_name", "cashier_page_end");
				logParams.put("cashier_page_type", "float_popup");
				logParams.put("cashier_page_category", category);
				logParams.put("cashier_card_id", cashierCard.id);
				// Milliseconds since attach. cashierCard must still be set here, and it is kept
				// after dismiss.
				logParams.put("duration", System.currentTimeMillis() - showTimeMillis);
				AnalyticsTracker.instance.trackEvent("cashier_page_end", logParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showTimeMillis = 0;
		}
	}

}
