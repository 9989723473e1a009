/*
 * Coupon popup view that inflates its layout, shows a page in a WebView and exposes the close
 * button for a listener. The popup goes away through the shared CouponFloatHolder controller,
 * either on the back key or when the page closes its window.
 */
package com.iap.common.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.iap.common.web.SdkWebView;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

public final class CouponFloatView extends FrameLayout {

	public final SdkWebView webView;
	public final ImageView closeButton;

	public void setOnCloseClickListener(@Nullable OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public CouponFloatView(Context context) {
		super(context, null, 0);
		new Path();
		new RectF();

		// Lets onDraw run, since FrameLayout skips drawing by default.
		setWillNotDraw(false);

		View.inflate(context, LayoutRes.iap_float_coupon_view, this);
		webView = (SdkWebView) findViewById(IdRes.coupon_web_view);
		closeButton = (ImageView) findViewById(IdRes.close);

		// Type 0 makes a page that closes its window dismiss the shared coupon controller, as the
		// back key below does.
		webView.setWebChromeClient(new SdkChromeClient(0));
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Only the press of back is handled and consumed; its release and every other key go to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			CouponFloatHolder.instance.dismiss();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
