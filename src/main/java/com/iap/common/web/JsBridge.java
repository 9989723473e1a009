/*
 * Methods the loaded page calls from script, installed on each BaseWebView as "IapJsKit". Calls
 * arrive on the web view's bridge thread, not the main thread. Work on views, activities or
 * floating windows is posted to mainHandler or to the view, while preference and global-config
 * access runs in place. Two methods reach the billing service through raw Binder transactions,
 * whose answers can come back only through callback stubs. Replies sent through valueCallBack go
 * to the view's h5Callback on the main thread.
 */
package com.iap.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.m;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.floating.CouponFloatHolder;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.model.AnalyticsTracker;
import com.iap.common.model.BillingConnection;
import com.iap.common.model.ConfigCallback;
import com.iap.common.model.GlobalConfig;
import com.iap.common.model.LoginSession;
import com.iap.common.model.PurchaseCallback;
import com.iap.common.model.ResponseParser;
import com.iap.common.ui.ClientExtraWebActivity;
import com.iap.common.ui.ClientPaymentWebActivity;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.IapUtils;
import com.iap.common.util.SpUtils;
import com.ot.pubsub.config.PubSubMessageStore;
import com.xiaomi.billingclient.BillingManagerProxy;
import com.xiaomi.billingclient.IBillingManager;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {
    public final BaseWebView webView;
    /**
     * Handler on the main looper, used by most methods that touch the UI.
     */
    public final Handler mainHandler;

    public JsBridge(BaseWebView webView) {
        this.webView = webView;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The coupon float is dismissed on the main thread, since this call arrives on the bridge
     * thread.
     */
    @JavascriptInterface
    public void closeFloatCoupon() {
        Log.d("g", "closeFloatCoupon()");
        this.mainHandler.post(() -> CouponFloatHolder.instance.dismiss());
    }

    @JavascriptInterface
    public void closeWebView() {
        Log.d("g", "closeWebView");
        // View.post runs the finish on the UI thread; if the view's context is not an activity,
        // nothing happens.
        this.webView.post(() -> {
            Context context = this.webView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Builds the device description as a JSON string. Market name, device name, manufacturer and
     * brand are looked up once and cached in static DeviceUtils fields, and the market name falls
     * back to Build.MODEL when the property is empty. A JSONException stops the filling, but keys
     * already added are still returned.
     */
    @JavascriptInterface
    public String deviceInfo() {
        BaseWebView webView = this.webView;
        final JSONObject info = new JSONObject();

        try {
            if (DeviceUtils.marketName == null) {
                String name = DeviceUtils.getSystemProperty("ro.product.marketname");
                DeviceUtils.marketName = TextUtils.isEmpty(name) ? Build.MODEL : name;
            }

            info.put("model", DeviceUtils.marketName);
            if (DeviceUtils.deviceName == null) {
                DeviceUtils.deviceName = Build.DEVICE;
            }
            info.put("device_name", DeviceUtils.deviceName);
            Context context = webView.getContext();
            String uuid;
            // The device id comes from memory, then from preferences, and is generated only when
            // both are empty: "uuid_" plus a random UUID, stored under "uuid" so it stays the same
            // across restarts.
            if (!IapUtils.hasEmptyString(DeviceUtils.cachedUuid)) {
                uuid = DeviceUtils.cachedUuid;
            } else {
                if (IapUtils.hasEmptyString(
                        DeviceUtils.cachedUuid = SpUtils.getString(context, "uuid"))) {
                    SpUtils.putString(context, "uuid", DeviceUtils.cachedUuid = "uuid_" + UUID.randomUUID().toString());
                }
                uuid = DeviceUtils.cachedUuid;
            }

            info.put("device", uuid);
            info.put("netType", DeviceUtils.getNetType(webView.getContext()));
            // Language comes from the system configuration's first locale, not the app's; region
            // falls back to the default locale's country when the property is empty.
            info.put("language", Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage());
            String region = DeviceUtils.getSystemProperty("ro.miui.region");
            info.put("region", TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region);
            GlobalConfig config = GlobalConfig.config;
            info.put("packageName", config.packageName);
            info.put("pluginVersionCode", AnalyticsTracker.instance.pluginVersionCode);
            // Version fields are fixed constants, the same on every call.
            info.put("sdkVersionCode", 122);
            info.put("sdkVersionName", "1.2.2");
            info.put("sdkMode", 1);
            if (DeviceUtils.manufacturer == null) {
                DeviceUtils.manufacturer = Build.MANUFACTURER;
            }
            info.put("manufacturer", DeviceUtils.manufacturer);
            if (DeviceUtils.brand == null) {
                DeviceUtils.brand = Build.BRAND;
            }
            info.put("brand", DeviceUtils.brand);
            info.put("gaid", config.gaid);
            info.put("loadConfig", config.originalJson);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        Log.d("g", "deviceInfo : " + info);
        return info.toString();
    }

    /**
     * Appends the order to the JSON array kept under "unknown_orders". Each entry holds orderTime
     * in epoch milliseconds, orderId and pkg. The duplicate test is a substring search on the
     * stored text, so an id found anywhere in it is not added again. Empty storage starts as "[]",
     * so for id "A1" the first call stores [{"orderTime":…,"orderId":"A1","pkg":…}]. A JSON error
     * leaves the stored value unchanged.
     */
    @JavascriptInterface
    public void doPayment(final String orderId) {
        Log.d("g", "doPayment");

        BaseWebView webView = this.webView;
        Context context = webView.getContext();
        final JSONArray array;
        String value = SpUtils.getString(context, "unknown_orders");
        if (value.contains(orderId)) {
            Log.d("g", "has contains");
        } else {
            final JSONObject payload = new JSONObject();

            try {
                long orderTime = (new Date()).getTime();
                payload.put("orderTime", orderTime);
                payload.put("orderId", orderId);
                payload.put("pkg", GlobalConfig.config.packageName);

                if (TextUtils.isEmpty(value)) {
                    value = "[]";
                }

                array = new JSONArray(value);
                array.put(payload);
                SpUtils.putString(context, "unknown_orders", array.toString());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Reads the application's "sdk_shareP_Name" preferences; false when the view has no context or
     * the flag was never written.
     */
    @JavascriptInterface
    public boolean getFloatBallStatus() {
        Log.d("g", "getFloatBallStatus()");

        Context context = this.webView.getContext();
        if (context == null) {
            return false;
        } else {
            return context.getApplicationContext()
                    .getSharedPreferences("sdk_shareP_Name", Context.MODE_PRIVATE)
                    .getBoolean("float_ball_status", false);
        }
    }

    /**
     * Returns what setJsInfo last stored in the global config, so every page in the process sees
     * the same value.
     */
    @JavascriptInterface
    public String getJsInfo() {
        Log.d("g", "getJsInfo");
        return GlobalConfig.config.jsInfo;
    }

    /**
     * Any key is accepted; reads go through the same SpUtils calls used for "uuid" and
     * "unknown_orders".
     */
    @JavascriptInterface
    public String getJsSpInfo(String key) {
        Log.d("g", "getJsSpInfo.key = " + key);
        BaseWebView webView = this.webView;
        return SpUtils.getString(webView.getContext(), key);
    }

    @JavascriptInterface
    public String getSourceType() {
        Log.d("g", "getSourceType");
        return "1";
    }

    /**
     * Sends the billing service a ConfigCallback stub bound to this bridge. Nothing is returned to
     * script, so any answer can arrive only through that stub. An exception from the cast, the
     * Binder call or a remote error is logged under the connection's tag and swallowed.
     */
    @JavascriptInterface
    public void getUserInfo() {
        Log.d("g", "getUserInfo()");
        BillingConnection connection = AnalyticsTracker.instance;
        try {
            IBillingManager billingManager = connection.billingManager;
            ConfigCallback stub = new ConfigCallback(this, 0);
            BillingManagerProxy proxy = (BillingManagerProxy) billingManager;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Binder call to the billing service, transaction 10
                data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                data.writeStrongInterface(stub);
                proxy.remote.transact(10, data, reply, 0);
                // readException rethrows an error the service wrote into the reply, sending it to
                // the catch below.
                reply.readException();
            } finally {
                // Both parcels go back to the pool even when transact throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Exception exception) {
            String message = new StringBuilder("getLoginInfo exception :").append(exception.getMessage()).toString();
            Log.d(connection.tag, message);
        }
    }

    @JavascriptInterface
    public void goBack() {
        Log.d("g", "goBack");
        WebView view = this.webView;
        // The bridge thread may not touch the web view: the step back runs on the main thread.
        this.mainHandler.post(() -> {
            if (view.canGoBack()) {
                view.goBack();
            }
        });
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        Log.d("g", "isDarkMode()");
        BaseWebView webView = this.webView;
        return DeviceUtils.isDarkMode(webView.getContext());
    }

    @JavascriptInterface
    public boolean isScreenHorizontal() {
        Log.d("g", "isScreenHorizontal()");
        BaseWebView webView = this.webView;
        return DeviceUtils.isScreenHorizontal(webView.getContext());
    }

    /**
     * The page's tag is prefixed with "g_": tag "pay" logs under "g_pay".
     */
    @JavascriptInterface
    public void log_D(String tag, String msg) {
        Log.d("g_" + tag, msg);
    }

    /**
     * Same Binder pattern as getUserInfo, with transaction 11 and a PurchaseCallback stub wrapping
     * a PubSubMessageStore built on this bridge; login itself returns nothing, so any outcome
     * comes back through the stub.
     */
    @JavascriptInterface
    public void login() {
        Log.d("g", "login()");
        LoginSession service = AnalyticsTracker.instance;
        PubSubMessageStore callback = new PubSubMessageStore(this, 25);
        try {
            IBillingManager billingManager = service.billingManager;
            PurchaseCallback stub = new PurchaseCallback(service, callback, 1);
            BillingManagerProxy proxy = (BillingManagerProxy) billingManager;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Binder call to the billing service, transaction 11
                data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                data.writeStrongInterface(stub);
                proxy.remote.transact(11, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Exception exception) {
            String message = new StringBuilder("login exception :").append(exception.getMessage()).toString();
            Log.d(service.tag, message);
        }
    }

    /**
     * The action pair goes straight to FloatStateHolder.openPaymentPage on the bridge thread, not
     * through mainHandler; the three methods below do the same with their own pairs.
     */
    @JavascriptInterface
    public void openFeedBack(String params) {
        Log.d("g", "openFeedBack()");
        FloatStateHolder.instance.openPaymentPage(
                params,
                "com.xiaomi.global.payment.MI_FEEDBACK",
                "com.xiaomi.global.payment.MI_FEEDBACK_DISCOVER");
    }

    /**
     * Posted as a FloatingRunnable in mode 1, which opens the floating panel on the main thread.
     */
    @JavascriptInterface
    public void openFloatPanel(String params) {
        Log.d("g", "openFloatPanel");
        this.mainHandler.post(new FloatingRunnable(params, 1));
    }

    @JavascriptInterface
    public void openOrderList(String params) {
        Log.d("g", "openOrderList()");
        FloatStateHolder.instance.openPaymentPage(
                params,
                "com.xiaomi.global.payment.MI_ORDERSLIST",
                "com.xiaomi.global.payment.MI_ORDERSLIST_DISCOVER"
        );
    }

    @JavascriptInterface
    public void openPayMethod(String params) {
        Log.d("g", "openPayMethod()");
        FloatStateHolder.instance.openPaymentPage(
                params,
                "com.xiaomi.global.payment.MI_PAYMETHOD",
                "com.xiaomi.global.payment.MI_PAYMETHOD_DISCOVER"
        );
    }

    @JavascriptInterface
    public void openSubscriptionList(String params) {
        Log.d("g", "openSubscriptionList()");
        FloatStateHolder.instance.openPaymentPage(
                params,
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST",
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST_DISCOVER"
        );
    }

    /**
     * FloatingRunnable mode 0 opens the web activity with these params.
     */
    @JavascriptInterface
    public void openWebActivity(String params) {
        Log.d("g", "openWebActivity");
        this.mainHandler.post(new FloatingRunnable(params, 0));
    }

    /**
     * The view's context is cast to the cashier activity. While that activity is alive,
     * WebActivityRunnable mode 1 opens the extra web page with type and url under request code
     * 100.
     */
    @JavascriptInterface
    public void openWebView(String type, String url) {
        Log.d("g", "openWebView");
        ClientPaymentWebActivity activity = (ClientPaymentWebActivity) this.webView.getContext();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            this.mainHandler.post(new WebActivityRunnable(activity, type, url, 1));
        }
    }

    /**
     * Only posts a task to the main thread; the work itself happens in that task.
     */
    @JavascriptInterface
    public void pageLoadFinish() {
        Log.d("g", "pageLoadFinish");
        this.mainHandler.post(new m(this, 28));
    }

    /**
     * WebActivityRunnable mode 0 finishes the live cashier activity with status and purchase as
     * its result; calls after it starts finishing are dropped.
     */
    @JavascriptInterface
    public void payResult(String status, String purchase) {
        Log.d("g", "payResult");
        ClientPaymentWebActivity activity = (ClientPaymentWebActivity) this.webView.getContext();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            this.mainHandler.post(new WebActivityRunnable(activity, status, purchase, 0));
        }
    }

    @JavascriptInterface
    public void postMessage(String url) {
        String host = ApiEndpoints.mipicksPackage;

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            host = uri.getHost();

            if ("IAP".equals(scheme) || "kachishop".equals(scheme)) {
                if ("finishPage".equals(host) || "closeWebView".equals(host)) {
                    this.closeWebView();
                }
            }
        } catch (Exception exception) {
        }
    }

    @JavascriptInterface
    public void saveBindInfo(String bindInfo) {
        Log.d("g", "saveBindInfo");
        Activity extraWebActivity = (ClientExtraWebActivity) this.webView.getContext();
        // The view's context is cast to the extra web activity; nothing happens once it is
        // finishing.
        if (extraWebActivity != null && !extraWebActivity.isFinishing() && !extraWebActivity.isDestroyed()) {
            // The bind info goes back to the cashier page (ClientPaymentWebActivity.onActivityResult).
            this.mainHandler.post(() -> {
                extraWebActivity.setResult(200, new Intent().putExtra("bindInfo", bindInfo));
                extraWebActivity.finish();
            });
        }
    }

    /**
     * The cashier's flag is set directly on the bridge thread without posting; any other context,
     * or a finishing activity, is ignored.
     */
    @JavascriptInterface
    public void setCancelable(boolean isCancelable) {
        Log.d("g", "setCancelable");
        Context context = this.webView.getContext();
        if (context instanceof ClientPaymentWebActivity) {
            ClientPaymentWebActivity paymentWebActivity = (ClientPaymentWebActivity) context;
            if (!paymentWebActivity.isFinishing() && !paymentWebActivity.isDestroyed()) {
                paymentWebActivity.cancelable = isCancelable;
            }
        }
    }

    @JavascriptInterface
    public void setJsInfo(String value) {
        Log.d("g", "setJsInfo");
        // Stored in the global config, where getJsInfo reads it back for any page.
        GlobalConfig.config.jsInfo = value;
    }

    @JavascriptInterface
    public void setJsSpInfo(String key, String value) {
        Log.d("g", "setJsSpInfo.key = " + key);
        // Writes any key the page chooses into the SpUtils store, including keys this class also
        // uses.
        SpUtils.putString(this.webView.getContext(), key, value);
    }

    /**
     * Guarded like payResult: the task is posted only while the cashier activity is alive.
     */
    @JavascriptInterface
    public void userCancel() {
        Log.d("g", "userCancel");
        Activity activity = (ClientPaymentWebActivity) this.webView.getContext();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            this.mainHandler.post(new m(activity, 27));
        }
    }

    @JavascriptInterface
    public void valueCallBack(String params) {
        String host = ApiEndpoints.mipicksPackage;
        Log.d("g", "valueCallBack");
        // The page's answer goes to the listener of the last call into the page.
        this.mainHandler.post(() -> {
            if (this.webView.h5Callback != null) {
                try {
                    ResponseParser.parseResponseData(this.webView.h5Callback, params);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
