package com.iap.common.model;

import android.content.Context;
import android.util.Log;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.listener.H5CallbackListener;
import com.iap.common.web.BaseWebView;

import org.json.JSONObject;

/**
 * H5 mode: a headless web view on the IAP page that takes the billing calls when no store
 * service can be bound. Calls run as javascript; the page answers through the JsBridge, which
 * hands the envelope to the web view's h5Callback.
 */
public final class WebBridge {
    public final String tag = "WebBridge";
    public BaseWebView webView;

    public void init(Context context) {
        if (webView == null) {
            webView = new BaseWebView(context);
        }
        webView.loadUrl(ApiEndpoints.baseUrl);
    }

    public void onInitFailed(Context context) {
        Log.d(tag, "h5 init failed: " + ApiEndpoints.baseUrl + " (" + context.getPackageName() + ")");
    }

    public void runJavascript(H5CallbackListener callback, String script) {
        webView.setH5ToCallBack(callback);
        webView.loadUrl(script);
    }

    public void requestPurchases(Context context, String productType, H5CallbackListener callback) {
        Log.d(tag, "queryPurchasesH5 " + context.getPackageName());
        runJavascript(callback, "javascript:window.queryPurchases(" + JSONObject.quote(productType) + ")");
    }
}
