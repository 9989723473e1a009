package com.vungle.ads.internal.omsdk;

import android.webkit.WebView;

/**
 * Hears when an ad's WebView has loaded its page (for open measurement).
 */
public interface WebViewObserver {
    void onPageFinished(WebView webView);
}
