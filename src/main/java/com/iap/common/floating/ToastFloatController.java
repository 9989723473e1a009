package com.iap.common.floating;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iap.common.floating.model.FloatCard;
import com.iap.common.model.AnalyticsTracker;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the toast popup, a bar at the top of the activity with the card's toastImage, and the
 * analytics for its lifetime.
 */
public final class ToastFloatController {

	public Application application;

	public final Handler handler = new Handler(Looper.getMainLooper());

	public FloatCard cashierCard;

	public WindowManager windowManager;

	public WeakReference activityRef;

	public View floatView;

	public long showTimeMillis;

	/** Dismisses the toast after its card's dismissTime. */
	public final Runnable timer = this::dismissFloatView;

	public final void show(Activity activity, FloatCard card) {
		if (floatView != null) {
			dismissFloatView();
		}
		cashierCard = card;
		application = activity.getApplication();
		windowManager = activity.getWindowManager();
		activityRef = new WeakReference(activity);
		floatView = View.inflate(activity, LayoutRes.iap_float_toast_view, null);
		ImageView image = floatView.findViewById(IdRes.img);
		Glide.with(activity).load(card.toastImage).into(image);
		image.setOnClickListener(new ToastFloatClickListener(this, 0));
		floatView.findViewById(IdRes.close).setOnClickListener(new ToastFloatClickListener(this, 1));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;
		windowManager.addView(floatView, params);
		showTimeMillis = System.currentTimeMillis();
		if (card.dismissTime > 0) {
			handler.postDelayed(timer, card.dismissTime);
		}
	}

	public final void dismissFloatView() {
		if (floatView != null) {
			if (floatView.isAttachedToWindow()) {
				windowManager.removeViewImmediate(floatView);
			}
			floatView = null;
		}
		handler.removeCallbacks(timer);
		if (showTimeMillis > 0) {
			JSONObject logParams = new JSONObject();
			try {
				logParams.put("event_name", "cashier_page_end");
				logParams.put("cashier_page_type", "float_popup");
				logParams.put("cashier_page_category", "toast");
				logParams.put("cashier_card_id", cashierCard.id);
				logParams.put("duration", System.currentTimeMillis() - showTimeMillis);
				AnalyticsTracker.instance.trackEvent("cashier_page_end", logParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showTimeMillis = 0;
		}
	}

}
