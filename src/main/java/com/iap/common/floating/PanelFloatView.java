/*
 * Panel window view: a WebView and a close area, from the landscape or portrait layout chosen when
 * it is built. The back key hides the shared panel but keeps its WebView for reuse, then tucks the
 * float ball back to the edge.
 */
package com.iap.common.floating;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iap.common.util.DeviceUtils;
import com.iap.common.web.SdkWebView;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

public final class PanelFloatView extends FrameLayout {

	public final SdkWebView webView;

    /**
     * The close control is a ViewGroup, whereas the other popups use an ImageView.
     */
    public final ViewGroup closeButton;

	public void setOnCloseClickListener(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public PanelFloatView(Context context) {
		super(context);

		if (DeviceUtils.isLandscape(context)) {
			View.inflate(context, LayoutRes.iap_float_panel_view_land, this);
		} else {
			View.inflate(context, LayoutRes.iap_float_panel_view_port, this);
		}
		webView = (SdkWebView) findViewById(IdRes.panel_web_view);
		closeButton = (ViewGroup) findViewById(IdRes.close);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the press of back is handled. false keeps the view cached for the next
			// showPanel.
			PanelFloatHolder.instance.hidePanel(false);
			FloatControllerHolder.controller.snapToEdge();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
