/*
 * Hosts the H5 payment page. `onCreate` loads the base URL with cancel blocked and, when extras
 * exist, starts `launchBillingFlow` through `WebBridgeHolder.bridge`. The web view's load listener
 * either marks the page ready and calls `showPaymentPage`, or on error shows a close button and
 * allows cancel. Results leave through `IapUtils.sendPaymentBroadcast`, with codes chosen in
 * `finishWithResult`. `normalExit` records that a result was sent, so `onDestroy` sends code 9
 * only for other endings.
 */
package com.iap.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.listener.H5LoadListener;
import com.iap.common.model.MultiCallback;
import com.iap.common.model.WebBridge;
import com.iap.common.model.WebBridgeHolder;
import com.iap.common.util.IapUtils;
import com.iap.common.web.SdkWebView;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientPaymentWebActivity extends Activity {
    public final String TAG;
    public RelativeLayout progressLayout;
    public ProgressBar progressBar;
    public TextView tipText;
    public SdkWebView webView;
    public ImageView closeButton;
    /**
     * Injected into the page unquoted as a JS argument, so it must be a valid JS expression such
     * as JSON object text. Nothing in this class assigns it.
     */
    public String payInfo;
    public boolean normalExit;
    /**
     * `true` from the constructor, then `false` in `onCreate` until the page is shown or fails to
     * load.
     */
    public boolean cancelable;
    /**
     * Set by the load listener; `showPaymentPage` does nothing while it is `false`.
     */
    public boolean pageReady;

    public ClientPaymentWebActivity() {
        this.TAG = ClientPaymentWebActivity.class.getSimpleName();
        this.cancelable = true;
    }

    /**
     * Fades to alpha 0 over 500 ms, then sets `GONE`, so the hidden overlay no longer takes layout
     * space or touches.
     */
    public static void fadeOutView(View v) {
        ViewPropertyAnimator anim1 = v.animate();
        ViewPropertyAnimator anim2 = anim1.alpha(0f);
        ViewPropertyAnimator anim3 = anim2.setDuration(500L);
        Runnable listener = () -> hideView(v);
        anim3.withEndAction(listener).start();
    }

    public static void hideView(View v) {
        int visibility = View.GONE;
        v.setVisibility(visibility);
    }

    /**
     * Ignored while `cancelable` is `false`, so back and close do nothing between `onCreate` and
     * the page appearing or failing.
     */
    public final void onUserCancel() {
        boolean flag = this.cancelable;
        String tag = this.TAG;
        Log.d(tag, "userCancel-cancelable = " + flag);
        if (this.cancelable) {
            this.finishWithResult(PayResultState.CANCEL, "");
        }
    }

    public final void onCloseClick(View view) {
        this.onUserCancel();
    }

    /**
     * `"1"` sends code 9 with no data, `"2"` sends code 0 with `data`, and `"3"` sends code 1. Any
     * other state sends nothing but still sets `normalExit`, so `onDestroy` sends nothing either.
     */
    public final void finishWithResult(String state, String data) {
        Context context = this;
        if (TextUtils.equals(state, PayResultState.UNKNOWN)) {
            IapUtils.sendPaymentBroadcast(context, new String[]{}, 9);
        } else if (TextUtils.equals(state, PayResultState.SUCCESS)) {
            String[] array = new String[]{data};
            IapUtils.sendPaymentBroadcast(context, array, 0);
        } else if (TextUtils.equals(state, PayResultState.CANCEL)) {
            IapUtils.sendPaymentBroadcast(context, new String[]{}, 1);
        }
        this.normalExit = true;
        this.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: `bindInfo` `abc` gives `javascript:window.sendBindInfo('abc')`. The value goes
        // between single quotes unescaped.
        if (requestCode == 100 && resultCode == 200) {
            String bindInfo = data.getStringExtra("bindInfo");
            if (!TextUtils.isEmpty(bindInfo)) {
                StringBuilder sb = new StringBuilder();
                sb.append("javascript:window.sendBindInfo(");
                sb.append('\'');
                sb.append(bindInfo);
                sb.append('\'');
                sb.append(')');
                String jsCode = sb.toString();
                SdkWebView wv = this.webView;
                wv.loadUrl(jsCode);
            }
        } else if (requestCode == 100 && resultCode == 300) {
            String type = data.getStringExtra("type");
            String tag = this.TAG;
            Log.d(tag, "type == " + type);

            StringBuilder js = new StringBuilder();
            js.append("javascript:window.backPaymentPage(");
            js.append('\'');
            js.append(type);
            js.append('\'');
            js.append(')');
            String jsCode = js.toString();
            SdkWebView wv = this.webView;
            wv.loadUrl(jsCode);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = this.TAG;
        Log.d(tag, "onCreate");
        IapUtils.setTransparentStatusBar(this);

        this.setContentView(LayoutRes.iap_dialog_activity_webview);
        this.webView = this.findViewById(IdRes.web_view);
        this.progressLayout = this.findViewById(IdRes.progress_layout);
        this.closeButton = this.findViewById(IdRes.web_close);
        this.progressBar = this.findViewById(IdRes.progress);
        this.tipText = this.findViewById(IdRes.tip_text);

        // On API 23 and above, the dialog view is padded by the system bar insets, and the insets
        // are returned unconsumed to other listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View dialogView = this.findViewById(IdRes.dialog_web_view);

            // Edge to edge: the page keeps clear of the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(dialogView, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
        }

        // Blocks cancel until the load listener reports success or error.
        this.cancelable = false;
        this.webView.setWebViewLoadListener(new H5LoadListener() {
            @Override
            public void onH5InitSuccess() {
                pageReady = true;
                // Still shows nothing unless `payInfo` is non-empty at this moment.
                showPaymentPage();
            }

            @Override
            public void onH5InitError() {
                cancelable = true;
                progressBar.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                // Only after a load error does the close button become visible and clickable.
                closeButton.setOnClickListener(ClientPaymentWebActivity.this::onCloseClick);
            }
        });
        SdkWebView wv = this.webView;
        wv.loadUrl(ApiEndpoints.baseUrl);

        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // Without extras no billing flow is started, and the page waits on the progress view.
        if (extras != null) {
            WebBridge bridge = WebBridgeHolder.bridge;
            String sku = extras.getString("sku");
            String uid = extras.getString("obfuscatedAccountId");
            String profileId = extras.getString("obfuscatedProfileId");
            String webhook = extras.getString("webhook");
            MultiCallback cb = new MultiCallback(this, 1);

            String tag2 = bridge.tag;
            Log.d(tag2, "launchBillingFlowH5");

            JSONObject payload = new JSONObject();
            try {
                payload.put("sku", sku);
                payload.put("obfuscatedAccountId", uid);
                payload.put("obfuscatedProfileId", profileId);
                payload.put("webhook", webhook);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StringBuilder js = new StringBuilder();
            js.append("javascript:window.launchBillingFlow(");
            String jsonStr = payload.toString();
            // The JSON text is quoted so the page receives one JS string literal; for example,
            // `{"sku":"a"}` becomes `"{\"sku\":\"a\"}"`.
            String quoted = JSONObject.quote(jsonStr);
            js.append(quoted);
            js.append(')');
            String jsCode = js.toString();
            bridge.runJavascript(cb, jsCode);
        }
    }

    @Override
    public final void onDestroy() {
        String tag = this.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("onDestroy.h5.mNormalExit == ");
        boolean flag = this.normalExit;
        sb.append(flag);
        String msg = sb.toString();
        Log.d(tag, msg);
        // Covers endings that skip `finishWithResult`, such as the system destroying the activity,
        // by sending code 9 with no data.
        if (!this.normalExit) {
            IapUtils.sendPaymentBroadcast(this, new String[]{}, 9);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back walks the web history first; at the start of the history it becomes a user cancel.
        // Returning `false` without calling the superclass keeps the key from finishing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.onUserCancel();
            }
            return consumed;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs both `pageReady` and a non-empty `payInfo`. It then enables cancel, hides the progress
     * bar, fades the overlay out and passes `payInfo` to `window.paymentInfo`. Finally it fades
     * the web view in from alpha 0 over 500 ms.
     */
    public final void showPaymentPage() {
        boolean ready = this.pageReady;
        if (ready) {
            if (TextUtils.isEmpty(this.payInfo)) return;
            this.cancelable = true;
            this.progressBar.setVisibility(View.GONE);
            RelativeLayout layout = this.progressLayout;
            fadeOutView(layout);

            StringBuilder js = new StringBuilder();
            js.append("javascript:window.paymentInfo(");
            js.append(this.payInfo);
            js.append(')');
            String jsCode = js.toString();
            SdkWebView wv = this.webView;
            wv.loadUrl(jsCode);

            SdkWebView page = this.webView;
            page.setAlpha(0f);
            page.setVisibility(View.VISIBLE);
            ViewPropertyAnimator anim = page.animate();
            anim.alpha(1f).setDuration(500L).start();
        }
    }

    /**
     * Source-only constants; `finishWithResult` compares against them with `TextUtils.equals`, so
     * they are plain strings at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayResultState {
        String CANCEL = "3";
        String SUCCESS = "2";
        String UNKNOWN = "1";
    }
}
