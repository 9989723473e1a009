/*
 * Shows a popup as a full-width bar at the top of the activity's window. It loads the card's toast
 * image with Glide and wires clicks on the image and on the close button. Adding the view to the
 * window, and everything after that, is left to the inherited attach.
 */
package com.iap.common.floating;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iap.common.floating.model.FloatCard;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

/**
 * Owns the toast popup, a bar at the top of the activity with the card's toastImage; the rest is
 * the image popup's (timer, dismissal, analytics).
 */
public final class ToastFloatController extends ImageFloatController {

	public ToastFloatController() {
		category = "toast";
	}

	@Override
	public void show(Activity activity, FloatCard card) {
		View view = View.inflate(activity, LayoutRes.iap_float_toast_view, null);
		ImageView image = view.findViewById(IdRes.img);
		Glide.with(activity).load(card.toastImage).into(image);
		// One listener class serves both views, told apart by 0 for the image and 1 for the close
		// button.
		image.setOnClickListener(new ToastFloatClickListener(this, 0));
		view.findViewById(IdRes.close).setOnClickListener(new ToastFloatClickListener(this, 1));
		// FLAG_NOT_FOCUSABLE leaves key input with the activity under the bar. MATCH_PARENT width
		// with TOP gravity stretches the bar across the top edge.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;
		attach(activity, card, view, params);
	}

}
