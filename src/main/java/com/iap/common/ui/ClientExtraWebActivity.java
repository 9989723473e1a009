/*
 * Shows a full-screen web page from the `"url"` extra, with a header back button. The `"type"`
 * extra decides how leaving works: types `"1"` and `"3"` ask for confirmation through a bottom
 * dialog, and every other value just finishes. The back key first walks the web history and then
 * applies the same rule.
 */
package com.iap.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iap.common.util.IapUtils;
import com.iap.common.web.SdkWebView;
import com.iap.sdk.billingclient.ColorRes;
import com.iap.sdk.billingclient.DimenRes;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;
import com.iap.sdk.billingclient.StringRes;
import com.mi.encrypt.internal.crccr.CryptoKeyHolder;

public class ClientExtraWebActivity extends Activity {
    /**
     * Passed as the `DialogButtonListener` type; type 0 does nothing, so the positive button only
     * closes the dialog.
     */
    public static final int IDLE = 0;
    public final String TAG = ClientExtraWebActivity.class.getSimpleName();
    public LinearLayout rootLayout;
    public View headView;
    public SdkWebView webView;
    public ImageView backButton;
    public String type;

    /**
     * The negative ("cancel") button finishes the activity through `ButtonClickListener` type 0.
     * The positive ("continue") button only closes the dialog, which `BottomAlertDialog` dismisses
     * before calling either listener.
     */
    public final void showCancelDialog() {
        String title = getResources().getString(StringRes.iap_retain_message);
        String left = getResources().getString(StringRes.iap_pay_cancel);
        String right = getResources().getString(StringRes.iap_pay_continue);

        CryptoKeyHolder h = new CryptoKeyHolder(4);
        h.message = title;
        h.negativeText = left;
        h.negativeListener = new ButtonClickListener(this, 0);
        h.positiveText = right;
        h.positiveListener = new DialogButtonListener(IDLE);

        BottomAlertDialog dialog = new BottomAlertDialog(this);
        dialog.config = h;
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(this.TAG, "onCreate");
        IapUtils.setTransparentStatusBar(this);
        this.setContentView(LayoutRes.iap_activity_webview);

        this.rootLayout = this.findViewById(IdRes.iap_view_layout);
        this.headView = this.findViewById(IdRes.web_view_head);
        this.backButton = this.findViewById(IdRes.bar_back);
        this.webView = this.findViewById(IdRes.web_view);

        int color = this.getResources().getColor(ColorRes.color_bg);
        this.rootLayout.setBackgroundColor(color);
        this.headView.setVisibility(View.VISIBLE);

        // Below API 23 the header gets `d20` of top padding; from API 23 on it keeps the layout's
        // padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.headView.setPadding(0, getResources().getDimensionPixelSize(DimenRes.d20), 0, 0);
        }

        // The `type` is read at click time, so the value assigned from the intent further down
        // applies.
        this.backButton.setOnClickListener(v -> {
            if (TextUtils.equals(this.type, "1") || TextUtils.equals(this.type, "3")) {
                this.showCancelDialog();
            } else {
                this.finish();
            }
        });

        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        this.type = intent.getStringExtra("type");

        // A missing or empty URL finishes at once; the views are already set up but nothing loads.
        if (TextUtils.isEmpty(url)) {
            this.finish();
            return;
        }

        SdkWebView wv = this.webView;
        wv.loadUrl(url);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                Log.d(this.TAG, "goBack");
                // Same exit rule as the header back button.
                if (TextUtils.equals(this.type, "1") || TextUtils.equals(this.type, "3")) {
                    this.showCancelDialog();
                } else {
                    this.finish();
                }
            }
            // Returns `false` without calling the superclass, so this handler does not finish the
            // activity on its own.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
