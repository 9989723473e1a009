package com.iab.omid.library.zmaticoo.publisher;

import android.webkit.WebView;

/**
 * Hands an ad session's state to the measurement script in the ad's WebView; a state older than
 * the last one published is dropped.
 */
public class AdSessionStatePublisher {
    private final WebView webView;
    private long lastTimestamp = -1;
    private String lastState;

    public AdSessionStatePublisher(WebView webView) {
        this.webView = webView;
    }

    public void publishState(String state, long timestamp) {
        if (timestamp < lastTimestamp) {
            return;
        }
        lastTimestamp = timestamp;
        lastState = state;
        webView.evaluateJavascript("javascript:omidBridge.setState(" + state + "," + timestamp + ")", null);
    }

    public String getLastState() {
        return lastState;
    }
}
