/*
 * Layout-inflated billing web view: it applies the shared settings itself, then swaps the error
 * client for a URL-overriding one.
 */
package com.iap.common.web;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SdkWebView extends BaseWebView {

    public SdkWebView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        this.initSettings();
        this.setViewClient(new UrlOverrideWebViewClient(context));
    }
}
