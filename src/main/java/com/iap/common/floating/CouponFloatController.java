package com.iap.common.floating;

import android.app.Activity;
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
		windowManager.addView(floatView, ImageFloatController.dimmedParams());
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
