/*
 * Web view set up for the billing pages: rendering, zoom, storage and user agent, a JsBridge
 * exposed to page script as "IapJsKit", and reporting of main-frame load errors. The bridge and
 * the error client read the two listener fields when they fire, so listeners set after loading
 * still take effect. destroy tears the view down in a fixed order before the platform call.
 */
package com.iap.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iap.common.floating.SdkChromeClient;
import com.iap.common.listener.H5CallbackListener;
import com.iap.common.listener.H5LoadListener;

public class BaseWebView extends WebView {

    /**
     * Receives page replies passed in through JsBridge.valueCallBack.
     */
    public H5CallbackListener h5Callback;
    /**
     * Called by ErrorWebViewClient when the main page fails to load.
     */
    public H5LoadListener loadListener;

    public BaseWebView(Context context) {
        super(context);
        // Only this constructor configures the view; the attribute-set constructor leaves it to
        // the subclass, which is why SdkWebView calls initSettings itself.
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSettings() {
        // 背景色 - 透明
        setBackgroundColor(Color.TRANSPARENT);
        // 强制开启硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This switch is static and applies to every web view in the process.
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings settings = getSettings();

        // 开启JavaScript交互
        settings.setJavaScriptEnabled(true);
        //是否支持缩放，就是可不可用使用滑动缩放以及双击缩放
        settings.setSupportZoom(true);
        //设置是否可以使用屏幕控制大小来对 WebPage 进行调整
        settings.setBuiltInZoomControls(true);
        //是否显示缩放控制工具
        settings.setDisplayZoomControls(false);
        //设置 WebView 是否使用 WideViewPort(宽视图端口) 屏幕模式
        settings.setUseWideViewPort(true);
        //设置 WebView 是否使用 overview 缩小
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置字体文字相对于原始字体大小显示的倍数
        settings.setTextZoom(100);
        //修改 UA
        String userAgent = settings.getUserAgentString();
        // The check keeps the suffix from piling up if initSettings runs twice: "...Safari/537.36"
        // becomes "...Safari/537.36/iapPay" exactly once.
        if (!userAgent.contains("/iapPay")) {
            settings.setUserAgentString(userAgent.concat("/iapPay"));
        }
        this.addJavascriptInterface(new JsBridge(this), "IapJsKit");
        // A later setViewClient call replaces this error client, and from then on load errors no
        // longer reach loadListener.
        this.setWebViewClient(new ErrorWebViewClient(this));
        this.setWebChromeClient(new SdkChromeClient(1));

    }

    @Override
    public final void destroy() {
        ViewParent parent = this.getParent();
        // A web view must be detached before it is destroyed, so it leaves its parent first; the
        // exception from the final destroy is only printed.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }

        this.setOnTouchListener(null);
        this.stopLoading();
        this.getSettings().setJavaScriptEnabled(false);
        this.clearHistory();
        this.loadUrl("about:blank");
        this.removeAllViews();

        try {
            super.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setH5ToCallBack(H5CallbackListener listener) {
        this.h5Callback = listener;
    }

    public void setViewClient(WebViewClient client) {
        this.setWebViewClient(client);
    }

    public void setWebViewLoadListener(H5LoadListener h5LoadListener) {
        this.loadListener = h5LoadListener;
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
