package com.iab.omid.library.zmaticoo.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

public class WebViewCompatHelper {

    /**
     * Unregisters the JavaScript object named by script from this WebView.
     */
    public void injectScript(@NonNull WebView webView, @NonNull String script) {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    /**
     * Exposes a JavaScript object named script to frames matching originRules; their posted
     * messages go to callback.
     */
    public void injectScriptWithOrigins(@NonNull WebView webView, @NonNull String script,
                                        @NonNull Set<String> originRules,
                                        @NonNull WebViewCompat.WebMessageListener callback) {
        WebViewCompat.addWebMessageListener(webView, script, originRules, callback);
    }
}
