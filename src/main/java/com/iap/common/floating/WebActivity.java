/*
 * Shows the page given by the extra_url intent extra in an SdkWebView, under a visible header with
 * a back button. Back steps through web history first and only then closes the page. On destroy
 * the shared FloatState is marked as not showing and refreshed.
 */
package com.iap.common.floating;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.iap.common.floating.model.FloatState;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.util.IapUtils;
import com.iap.common.web.SdkWebView;
import com.iap.sdk.billingclient.DimenRes;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

public class WebActivity extends Activity {
    public SdkWebView webView;
    public View webViewHead;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IapUtils.setTransparentStatusBar(this);
        setContentView(LayoutRes.iap_activity_webview);
        webView = findViewById(IdRes.web_view);
        webViewHead = findViewById(IdRes.web_view_head);
        backButton = findViewById(IdRes.bar_back);

        webViewHead.setVisibility(View.VISIBLE);
        // Below Android 15 (API 35) the header gets a fixed top padding so it sits beneath the
        // transparent status bar set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            webViewHead.setPadding(0, getResources().getDimensionPixelSize(DimenRes.d20), 0, 0);
        }

        backButton.setOnClickListener(v -> {
            this.finish();
        });
        String url = getIntent().getStringExtra("extra_url");
        // A missing or empty extra loads nothing and leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void onDestroy() {
        // This runs however the page is closed.
        super.onDestroy();
        FloatState state = FloatStateHolder.instance;
        state.showing = false;
        state.refresh();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back in web history while there is any, and otherwise closes the
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
