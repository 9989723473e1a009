package com.iap.common.floating;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.iap.common.floating.model.FloatCard;
import com.iap.common.model.AnalyticsTracker;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the image popup window and the analytics for its lifetime.
 */
public final class ImageFloatController {

	public Application application;

	public final Handler handler = new Handler(Looper.getMainLooper());

	public FloatCard cashierCard;

	public WindowManager windowManager;

	public WeakReference activityRef;

	public ImageFloatView floatView;

	public long showTimeMillis;
	public com.ot.pubsub.g.d timer;

	public final void dismissFloatView() {
		View view = floatView;
		if (view != null) {
			if (view.isAttachedToWindow()) {
				windowManager.removeViewImmediate(view);
			}
			floatView = null;
		}
		// windowManager is cleared even when no view was shown, so the next show needs a manager
		// set again.
		windowManager = null;

		if (timer != null) {
			timer.a();
		}

		// The end event is sent only when a show time was recorded. For example, dismissing 4500
		// ms after showing logs a duration of 4500.
		if (showTimeMillis > 0) {
			JSONObject logParams = new JSONObject();
			try {
				logParams.put("event_name", "cashier_page_end");
				logParams.put("cashier_page_type", "float_popup");
				logParams.put("cashier_page_category", "image");
				logParams.put("cashier_card_id", cashierCard.cardId);
				logParams.put("duration", System.currentTimeMillis() - showTimeMillis);
				AnalyticsTracker.instance.track("cashier_page_end", logParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
