/*
 * Callbacks for WebView failures: load errors with a fatal flag, an unresponsive render process,
 * and a render process that is gone, which takes a nullable crash flag and returns a boolean.
 */
package com.vungle.ads.internal.ui.view;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebViewErrorHandler {
    void onReceivedError(@NotNull String errorDescription, boolean fatal);

    void onRenderProcessUnresponsive(@Nullable WebView webView, @Nullable WebViewRenderProcess webViewRenderProcess);

    boolean onWebRenderingProcessGone(@Nullable WebView webView, @Nullable Boolean didCrash);
}
