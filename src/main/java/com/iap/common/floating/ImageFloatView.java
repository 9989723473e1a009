/*
 * Image popup view. It inflates the landscape or portrait layout once at construction, loads the
 * picture with Glide, and exposes the picture and close button for click listeners. The back key
 * dismisses the shared ImageFloatHolder popup instead of reaching the activity.
 */
package com.iap.common.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.iap.common.util.DeviceUtils;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

public final class ImageFloatView extends FrameLayout {

	public final ImageView imageView;
	public final ImageView closeButton;

	public ImageFloatView(Context context) {
		super(context);

		// Orientation is read once here; a later rotation does not swap the layout.
		if (DeviceUtils.isLandscape(context)) {
			View.inflate(context, LayoutRes.iap_float_image_view_land, this);
		} else {
			View.inflate(context, LayoutRes.iap_float_image_view_port, this);
		}
		imageView = (ImageView) findViewById(IdRes.img);
		closeButton = (ImageView) findViewById(IdRes.close);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Only the press of back is handled and consumed; its release and every other key go to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ImageFloatHolder.instance.dismissFloatView();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void setImageUrl(String url) {
		// Glide.with(this) ties the load to this view's lifecycle.
		RequestManager requestManager = Glide.with(this);
		requestManager.load(url).into(imageView);
	}

	public void setOnCloseClickListener(@Nullable OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setOnImageClickListener(@Nullable OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}

}
