package com.iap.common.web;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iap.common.listener.H5LoadListener;

/**
 * Web view client that turns a failed main-frame load into an onH5InitError call on the owning
 * view's load listener.
 */
public final class ErrorWebViewClient extends WebViewClient {

    public final BaseWebView webView;

    public ErrorWebViewClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onReceivedError(final WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        Log.d("TAG = ", "onReceivedError");
        // The listener is read from the owning view on each error, so one set or replaced later is
        // still used.
        final H5LoadListener h5LoadListener = this.webView.loadListener;
        // Only the page itself failing counts; a failed image or script leaves the page usable.
        if (h5LoadListener != null && request.isForMainFrame()) {
            h5LoadListener.onH5InitError();
        }
    }
}
