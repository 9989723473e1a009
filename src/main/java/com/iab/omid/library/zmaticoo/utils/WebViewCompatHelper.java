package com.iab.omid.library.zmaticoo.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

public class WebViewCompatHelper {

    /**
     * Unregisters the JavaScript object named jsObjectName from this WebView.
     */
    public void removeWebMessageListener(@NonNull WebView webView, @NonNull String jsObjectName) {
        WebViewCompat.removeWebMessageListener(webView, jsObjectName);
    }

    /**
     * Exposes a JavaScript object named jsObjectName to frames matching originRules; their posted
     * messages go to callback.
     */
    public void addWebMessageListener(@NonNull WebView webView, @NonNull String jsObjectName,
                                      @NonNull Set<String> originRules,
                                      @NonNull WebViewCompat.WebMessageListener callback) {
        WebViewCompat.addWebMessageListener(webView, jsObjectName, originRules, callback);
    }
}
