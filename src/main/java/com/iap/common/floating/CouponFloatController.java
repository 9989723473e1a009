package com.iap.common.floating;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.iap.common.constants.ApiEndpoints;

/**
 * Owns the coupon popup: the coupon page over the activity, closed by its close button, the back
 * key, the page's window.close() or IapJsKit.closeFloatCoupon().
 */
public final class CouponFloatController {

	public WindowManager windowManager;

	public CouponFloatView floatView;

	/** Shows url, or the coupon page when the card names none. */
	public final void show(Activity activity, String url) {
		dismiss();
		windowManager = activity.getWindowManager();
		floatView = new CouponFloatView(activity);
		floatView.setOnCloseClickListener(v -> dismiss());
		floatView.webView.loadUrl(TextUtils.isEmpty(url) ? ApiEndpoints.couponPopUrl : url);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				PixelFormat.TRANSLUCENT);
		params.dimAmount = 0.6f;
		windowManager.addView(floatView, params);
	}

	public final void dismiss() {
		CouponFloatView view = floatView;
		if (view == null) {
			return;
		}
		floatView = null;
		if (view.isAttachedToWindow()) {
			windowManager.removeViewImmediate(view);
		}
		view.webView.destroy();
	}

}
