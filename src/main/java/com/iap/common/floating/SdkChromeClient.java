package com.iap.common.floating;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Behaviour depends on type. Type 2 confirms JS alerts without a dialog. Type 1 swallows console
 * messages. Type 0 also calls CouponFloatHolder.instance.dismiss() when the page closes its window.
 */
public final class SdkChromeClient extends WebChromeClient {

	public final int type;

	public SdkChromeClient(int type) {
		this.type = type;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true after confirm tells WebView the alert is handled, so no dialog appears.
		if (type == 2) {
			//直接confirm就好了
			result.confirm();
			return true;
		}
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onCloseWindow(WebView window) {
		if (type == 0) {
			super.onCloseWindow(window);
			CouponFloatHolder.instance.dismiss();
			return;
		}
		if (type == 1) {
			super.onCloseWindow(window);
			return;
		}
		if (type == 2) {
			super.onCloseWindow(window);
			return;
		}
		super.onCloseWindow(window);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (type == 0) {

			return super.onConsoleMessage(consoleMessage);
		}
		if (type == 1) {
			return true;
		}
		if (type == 2) {
			return super.onConsoleMessage(consoleMessage);
		}
		return super.onConsoleMessage(consoleMessage);
	}

}
