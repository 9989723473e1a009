/*
 * Implements the client-facing billing API on one static connection object,
 * AnalyticsTracker.connection, which holds the context, connect state, plugin version, H5 flag,
 * listeners and binder proxy. newBuilder stores the context on it and build stores the
 * purchases-updated listener. Until startConnection has bound, the query, launch, acknowledge and
 * consume calls only answer response code -1. When connected, each of those calls stores its
 * listener on the connection and takes one of two paths: in H5 mode it runs JavaScript through the
 * shared WebBridge, otherwise it records a cashier_process report and calls the
 * BillingManagerProxy.
 */
package com.xiaomi.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.m;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;

import com.iap.common.apiHelper.IBillingClient;
import com.iap.common.apiHelper.ISkuDetails;
import com.iap.common.floating.FloatControllerHolder;
import com.iap.common.floating.model.FloatState;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.model.WebBridgeHolder;
import com.iap.common.model.WebBridge;
import com.iap.common.model.AnalyticsTracker;
import com.iap.common.model.LoginSession;
import com.iap.common.model.GlobalConfig;
import com.iap.common.model.H5ResultCallback;
import com.iap.common.model.AcknowledgeCallback;
import com.iap.common.model.PurchaseCallback;
import com.iap.common.model.BillingConnection;
import com.iap.common.ui.ClientPaymentWebActivity;
import com.iap.common.ui.ProxyBillingActivity;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.IapUtils;
import com.iap.common.web.BaseWebView;
import com.ot.pubsub.config.PubSubMessageStore;
import com.xiaomi.billingclient.BillingManagerProxy;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; all state lives on the shared connection, so separate instances act
 * on the same binding, listeners and throttle timestamp.
 */
public class BillingClient extends IBillingClient {
    private BillingClient(Builder builder) {
        // Writes to the shared connection, so building a second client replaces the listener the
        // first one set; it is null when setListener was never called.
        AnalyticsTracker.connection.purchasesUpdatedListener = Builder.getPurchasesUpdatedListener(builder);
    }

    @Deprecated
    public static Builder newBuilder(@NonNull Context context) {
        // Both overloads only store the given object as the shared connection's context and return
        // a fresh Builder; nothing is bound until startConnection.
        AnalyticsTracker.connection.setContext(context);
        return new Builder();
    }

    public static Builder newBuilder(@NonNull Activity activity) {
        AnalyticsTracker.connection.setContext(activity);
        return new Builder();
    }

    @Override
    public void acknowledgePurchase(
            @NonNull final String purchaseToken, @NonNull AcknowledgePurchaseResponseListener listener) {
        final LoginSession iapConnection = AnalyticsTracker.connection;
        // Fails fast with code -1, calling the listener synchronously on the caller's thread, and
        // returns before the listener is stored.
        if (!iapConnection.isConnected()) {
            listener.onAcknowledgePurchaseResponse(iapConnection.resultBuilder.
                    setResponseCode(-1)
                    .setDebugMessage("Service is unavailable, connect to service first")
                    .build());
            return;
        }
        String tag = iapConnection.tag;
        Log.d(tag, "acknowledgePurchase = ");
        // The listener goes onto the shared connection before either path sends the request.
        iapConnection.acknowledgeListener = listener;
        // H5 mode sends the acknowledge through the web bridge and returns without recording a
        // cashier_process report.
        if (iapConnection.h5Mode) {
            WebBridge bridge = WebBridgeHolder.bridge;
            H5ResultCallback task = new H5ResultCallback(iapConnection, 0);
            Log.d(bridge.tag, "acknowledgePurchaseH5");
            // JSONObject.quote turns the token into an escaped, quoted JavaScript string literal,
            // so quotes or backslashes in it cannot break the call expression; e.g. a"b becomes
            // "a\"b".
            bridge.runJavascript(task, "javascript:window.acknowledgePurchase("
                    + JSONObject.quote(purchaseToken) + ")");
            return;
        }
        // Exceptions from reporting or the proxy call are only logged; in that case the listener
        // gets no result from this method.
        try {
            JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(10);
            iapConnection.trackEvent("cashier_process", data);
            ((BillingManagerProxy) iapConnection.billingManager).acknowledgePurchase(purchaseToken,
                    new AcknowledgeCallback(iapConnection, 0));
        } catch (Exception e) {
            Log.d(tag, "acknowledgePurchase exception :" + e.getMessage());
        }
    }

    @Override
    public void consumeAsync(
            @NonNull final String purchaseToken,
            @NonNull ConsumeResponseListener listener) {
        final LoginSession iapConnection = AnalyticsTracker.connection;
        if (!iapConnection.isConnected()) {
            // Same unavailable result as acknowledgePurchase, with an empty string in place of the
            // purchase token.
            listener.onConsumeResponse(iapConnection.resultBuilder.
                    setResponseCode(-1)
                    .setDebugMessage("Service is unavailable, connect to service first")
                    .build(), "");
            return;
        }
        String tag = iapConnection.tag;
        Log.d(tag, "consumePurchase = ");
        // Stored before the H5 or binder request, the same way as the acknowledge listener.
        iapConnection.consumeListener = listener;
        if (iapConnection.h5Mode) {
            WebBridge bridge = WebBridgeHolder.bridge;
            // The H5 task object is built from the connection and the token, and handed to
            // runJavascript together with the script.
            androidx.work.impl.model.c task = new androidx.work.impl.model.c(15, iapConnection, purchaseToken);
            Log.d(bridge.tag, "consumePurchaseH5");
            bridge.runJavascript(task, "javascript:window.consumePurchase("
                    + JSONObject.quote(purchaseToken) + ")");
            return;
        }
        try {
            JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(11);
            iapConnection.trackEvent("cashier_process", data);
            ((BillingManagerProxy) iapConnection.billingManager).consumePurchase(purchaseToken,
                    new PurchaseCallback(iapConnection, purchaseToken, 0));
        } catch (Exception e) {
            Log.d(tag, "consumePurchase exception :" + e.getMessage());
        }
    }

    @Deprecated
    @Override
    public void dismissFloatView() {
        BillingConnection iapConnection = AnalyticsTracker.connection;
        // Does nothing for plugin versions below 113 or when no activity reference is held.
        if (iapConnection.pluginVersionCode < 113 || iapConnection.activityRef == null) {
            return;
        }

        FloatState state = FloatStateHolder.instance;
        Log.d(state.tag, "dismissAllFloatView()");
        state.dismissAll();
        FloatControllerHolder.controller.removeFloatBall();
        // The receiver is nulled after unregistering, so a second call skips it; unregistering an
        // already-removed receiver would throw IllegalArgumentException.
        if (state.receiver != null) {
            state.application.unregisterReceiver(state.receiver);
            state.receiver = null;
        }
    }

    @Deprecated
    @Override
    public void enableFloatView(@NonNull Activity activity) {
        LoginSession iapConnection = AnalyticsTracker.connection;
        iapConnection.enableFloatView(activity);
    }

    @Override
    public void endConnection() {
        BillingConnection iapConnection = AnalyticsTracker.connection;
        Log.d(iapConnection.tag, "endConnection");
        // In H5 mode the web view is destroyed and the bridge's reference dropped.
        if (iapConnection.h5Mode) {
            WebBridge bridge = WebBridgeHolder.bridge;
            BaseWebView webView = bridge.webView;
            if (webView != null) {
                webView.destroy();
                bridge.webView = null;
            }
        }
        // h5Mode is cleared on every call, before the null checks below can return early.
        iapConnection.h5Mode = false;
        Object[] serviceCon = {iapConnection.context, iapConnection.serviceConnection};
        // Returns when either the context or the service connection is null, so unbindService is
        // only reached when both are set.
        for (int i = 0; i < 2; i++) {
            if (serviceCon[i] == null) {
                return;
            }
        }
        // Only a connected client unbinds; the proxy is then nulled and connectState reset to 0.
        if (iapConnection.isConnected()) {
            iapConnection.context.unbindService(iapConnection.serviceConnection);
            iapConnection.billingManager = null;
            iapConnection.connectState = 0;
        }
    }

    @Override
    public boolean isReady() {
        return AnalyticsTracker.connection.isConnected();
    }

    @Override
    public BillingResult launchBillingFlow(
            @NonNull Activity activity, @NonNull BillingFlowParams params) {
        final LoginSession iapConnection = AnalyticsTracker.connection;
        if (!iapConnection.isConnected()) {
            return iapConnection.resultBuilder.
                    setResponseCode(-1)
                    .setDebugMessage("Service is unavailable, connect to service first")
                    .build();
        }

        // A missing SkuDetails returns code 6 with its own message, before the throttle check and
        // without touching the timestamp.
        ISkuDetails skuDetails = params.getSkuDetails();
        if (skuDetails == null) {
            return iapConnection.resultBuilder.setResponseCode(6)
                    .setDebugMessage("skuDetails is null")
                    .build();
        }

        String tag = iapConnection.tag;
        Log.d(tag, "launchBillingFlow");
        // The account, profile and webhook values are read into locals for the below-113 path,
        // which passes them as separate arguments rather than through payInfo.
        String skuType = skuDetails.getType();
        String skuId = skuDetails.getSku();
        String obfuscatedAccountId = params.getObfuscatedAccountId();
        String obfuscatedProfileId = params.getObfuscatedProfileId();
        String notifyUrl = params.getWebHookUrl();

        // payInfo is passed as intent extras by the H5 and direct paths; the subscription keys are
        // added only when update params are present.
        Bundle payInfo = new Bundle();
        payInfo.putString("sku", params.getSkuDetails().getSku());
        if (params.getSubscriptionUpdateParams() != null) {
            payInfo.putString("oldPurchaseToken", params.getSubscriptionUpdateParams()
                    .getOldPurchaseToken());
            payInfo.putInt("subscriptionReplaceMode", params.getSubscriptionUpdateParams()
                    .getSubscriptionReplacementMode());
        }
        payInfo.putBoolean("isOfferPersonalized", params.isOfferPersonalized());
        payInfo.putString("offerToken", params.getOfferToken());
        payInfo.putString("obfuscatedAccountId", params.getObfuscatedAccountId());
        payInfo.putString("obfuscatedProfileId", params.getObfuscatedProfileId());
        payInfo.putString("webhook", params.getWebHookUrl());

        int responseCode;
        // Throttle: a call less than 1500 ms after the last accepted launch gets code 6, and only
        // accepted calls move the timestamp, so rejected calls don't extend the window. E.g. last
        // accepted at 10000 and a call at 11000 gives interval 1000 and is rejected; a call at
        // 11600 gives 1600, is accepted and sets lastLaunchTime to 11600.
        long currentCallTime = System.currentTimeMillis();
        long interval = currentCallTime - iapConnection.lastLaunchTime;
        Log.d(tag, "launchBillingFlow.interval = " + interval);
        if (interval < 1500) {
            responseCode = 6;
        } else {
            // Code 0 is set before any launch work; an exception in the below-113 path is caught
            // below and recorded as report 17 without changing it.
            responseCode = 0;
            iapConnection.lastLaunchTime = currentCallTime;
            if (iapConnection.h5Mode) {
                // H5 mode shows the payment dialog and opens the web payment activity with payInfo
                // as extras.
                iapConnection.showPaymentDialog();
                Intent intent = new Intent(activity, ClientPaymentWebActivity.class);
                intent.putExtras(payInfo);
                activity.startActivity(intent);
            } else if (iapConnection.pluginVersionCode < 113) {
                Log.d(tag, "launchFlowForLowVersion = ");
                try {
                    JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(7);
                    iapConnection.trackEvent("cashier_process", data);
                    BillingManagerProxy billingManager =
                            (BillingManagerProxy) iapConnection.billingManager;
                    // Older plugins receive the webhook URL in a separate binder transaction.
                    Parcel parcel = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The interface token must match the descriptor the remote binder checks;
                        // the webhook string is the only payload of transaction 7.
                        parcel.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
                        parcel.writeString(notifyUrl);
                        billingManager.remote.transact(7, parcel, reply, 0);
                        // readException rethrows any exception the remote wrote into the reply,
                        // which lands in the catch that records report 17; the finally recycles
                        // both parcels on every outcome.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        parcel.recycle();
                    }
                    ((BillingManagerProxy) iapConnection.billingManager).launchPurchase(skuId,
                            obfuscatedAccountId, obfuscatedProfileId,
                            new PurchaseCallback(iapConnection, activity, 2));
                } catch (Exception e) {
                    JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(17);
                    iapConnection.trackEvent("cashier_process", data);
                }
            } else {
                // Plugins at 113 or above get a ProxyBillingActivity intent carrying the caller's
                // package name and sku type, plus payInfo.
                Log.d(tag, "launchFlowDirectly = ");
                JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(8);
                iapConnection.trackEvent("cashier_process", data);
                iapConnection.showPaymentDialog();
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("packageName", activity.getPackageName());
                intent.putExtra("skuType", skuType);
                // The app version name and code are added to payInfo only on this path.
                payInfo.putString("devVersionName", iapConnection.appVersionName);
                payInfo.putInt("devVersionCode", iapConnection.appVersionCode);
                intent.putExtras(payInfo);
                activity.startActivity(intent);
            }
        }
        // The message follows the code; both 0 and 6 reach here from the throttle check.
        String debugMsg;
        if (responseCode == 6) {
            debugMsg = "launch billing too fast, ignore this request";
        } else if (responseCode == -2) {
            debugMsg = "Current client or device`s region doesn't support subscriptions.";
        } else if (responseCode == 0) {
            debugMsg = "launch billing success";
        } else {
            debugMsg = "";
        }
        return iapConnection.resultBuilder.setResponseCode(responseCode)
                .setDebugMessage(debugMsg)
                .build();
    }

    @Override
    public void linkedSubsDetail(@NonNull Activity activity, @IntegerRes int requestCode,
            @NonNull String purchaseToken, String reserveData) {
        BillingConnection billingConnection = AnalyticsTracker.connection;
        // An empty token ends the call with only a log line; no activity starts and nothing is
        // reported back.
        if (IapUtils.hasEmptyString(purchaseToken)) {
            Log.d(billingConnection.tag, "purchaseToken is empty");
            return;
        }
        billingConnection.createBindIntent();
        Intent intent = IapUtils.createActionIntent(
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL",
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL_DISCOVER");

        // Checking resolution first avoids ActivityNotFoundException from startActivityForResult
        // when no installed component handles the action.
        boolean resolveSuccess = IapUtils.canResolveIntent(activity, intent);
        if (!resolveSuccess) {
            Log.d(billingConnection.tag, "Current client doesn't support subscriptions."
                    + "PluginVersionCode = " + billingConnection.pluginVersionCode);
            return;
        }
        intent.putExtra("flag", "billingClient");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        bundle.putString("purchaseToken", purchaseToken);
        bundle.putString("reserve_data", reserveData);
        intent.putExtras(bundle);
        // The outcome comes back through the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void linkedSubsList(@NonNull Activity activity, @IntegerRes int requestCode,
            String reserveData) {
        BillingConnection billingConnection = AnalyticsTracker.connection;
        // Same flow as linkedSubsDetail without a purchase token, so no empty-input check comes
        // first.
        billingConnection.createBindIntent();
        Intent intent = IapUtils.createActionIntent(
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST",
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST_DISCOVER");

        boolean resolveSuccess = IapUtils.canResolveIntent(activity, intent);
        if (!resolveSuccess) {
            String error = "Current client doesn't support subscriptions."
                    + "PluginVersionCode = " + billingConnection.pluginVersionCode;
            Log.d(billingConnection.tag, error);
            return;
        }
        intent.putExtra("flag", "billingClient");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        bundle.putString("reserve_data", reserveData);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void queryPurchasesAsync(
            @NonNull final String productType,
            @NonNull PurchasesResponseListener listener) {
        final LoginSession iapConnection = AnalyticsTracker.connection;
        // Locking on the shared connection keeps storing purchasesListener and sending the request
        // together, so two concurrent queries cannot swap listeners between those steps;
        // querySkuDetailsAsync takes the same lock.
        synchronized (iapConnection) {
            if (!iapConnection.isConnected()) {
                // The unavailable result comes with an empty list rather than null.
                listener.onQueryPurchasesResponse(iapConnection.resultBuilder.
                                setResponseCode(-1)
                                .setDebugMessage("Service is unavailable, connect to service first")
                                .build(), Collections.emptyList());
                return;
            }
            Log.d(iapConnection.tag, "queryPurchasesAsync = ");

            iapConnection.purchasesListener = listener;
            if (iapConnection.h5Mode) {
                // H5 purchases go through the bridge's requestPurchases with the connection's
                // context rather than through a script string.
                WebBridgeHolder.bridge.requestPurchases(iapConnection.context, productType,
                        new H5ResultCallback(iapConnection, 1));
            } else {
                try {
                    JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(9);
                    iapConnection.trackEvent("cashier_process", data);
                    ((BillingManagerProxy) iapConnection.billingManager).queryPurchases(productType,
                            new AcknowledgeCallback(iapConnection, 2));
                } catch (Exception e) {
                    Log.d(iapConnection.tag, "queryPurchasesAsync exception :" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params,
            @NonNull SkuDetailsResponseListener listener) {
        final LoginSession iapConnection = AnalyticsTracker.connection;
        synchronized (iapConnection) {
            if (!iapConnection.isConnected()) {
                listener.onSkuDetailsResponse(iapConnection.resultBuilder.
                                setResponseCode(-1)
                                .setDebugMessage("Service is unavailable, connect to service first")
                                .build(), Collections.emptyList());
                return;
            }
            Log.d(iapConnection.tag, "querySkuDetailsAsync");
            iapConnection.skuDetailsListener = listener;
            String skuType = params.getSkuType();
            List<String> skuList = params.getSkuList();
            if (iapConnection.h5Mode) {
                WebBridge bridge = WebBridgeHolder.bridge;
                PubSubMessageStore task = new PubSubMessageStore(iapConnection, 24);
                Log.d(bridge.tag, "querySkuDetailsH5");
                // Request shape example: type "inapp" with skus ["a","b"] becomes
                // {"skuType":"inapp","skuList":[{"id":"a"},{"id":"b"}]}.
                JSONObject request = new JSONObject();
                try {
                    request.put("skuType", skuType);
                    JSONArray skuArray = new JSONArray();
                    for (int i = 0; i < skuList.size(); i++) {
                        skuArray.put(new JSONObject().put("id", skuList.get(i)));
                    }
                    request.put("skuList", skuArray);
                } catch (JSONException e) {
                    // A JSONException is only printed; the script still runs with whatever fields
                    // were added.
                    e.printStackTrace();
                }
                // The whole JSON text is quoted, so the page function receives a string to parse,
                // not an object literal.
                bridge.runJavascript(task, "javascript:window.querySkuList("
                        + JSONObject.quote(request.toString()) + ")");
            } else {
                try {
                    JSONObject data = com.iap.common.util.CommonUtils.buildReportJson(6);
                    iapConnection.trackEvent("cashier_process", data);
                    ((BillingManagerProxy) iapConnection.billingManager).querySkuDetails(skuType, skuList,
                            new AcknowledgeCallback(iapConnection, 1));
                } catch (Exception e) {
                    Log.d(iapConnection.tag, "querySkuDetailsAsync exception :" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        LoginSession billingConnection = AnalyticsTracker.connection;
        billingConnection.stateListener = listener;
        String tag = billingConnection.tag;
        Log.d(tag, "startConnection");
        // When already bound, no new bind happens; a task built from the connection is posted to
        // mainHandler, but only when the stored listener is non-null.
        if (billingConnection.isConnected()) {
            Log.d(tag, "alreadyConnected");
            if (billingConnection.stateListener != null) {
                billingConnection.mainHandler.post(new m(billingConnection, 24));
            }
        } else {
            // Before a fresh bind the pending token in the global config is reset to an empty
            // string.
            GlobalConfig.config.pendingToken = "";
            billingConnection.bindPaymentService();
        }
    }

    @Deprecated
    @Override
    public boolean supportSubscription() {
        BillingConnection billingConnection = AnalyticsTracker.connection;
        Log.d(billingConnection.tag, "supportSubscription");
        boolean isConnected = billingConnection.isConnected();
        int pluginVersionCode = billingConnection.pluginVersionCode;
        // True requires all four conditions: connected, not H5, plugin version 121 or above, and a
        // non-null region set; any failing one returns false.
        if (isConnected && !billingConnection.h5Mode && pluginVersionCode >= 121
                && billingConnection.subscribeRegions != null) {
            // The region comes from a system property, falling back to the default locale's
            // country when empty, then is upper-cased before lookup; e.g. a property of "in" is
            // checked as "IN".
            String region = DeviceUtils.getSystemProperty("ro.miui.region");
            if (TextUtils.isEmpty(region)) {
                region = Locale.getDefault().getCountry();
            }
            region = region.toUpperCase();
            String msg = "supportSubscription\uff1acurrent device region " + region;
            Log.d(billingConnection.tag, msg);
            return billingConnection.subscribeRegions.contains(region);
        }
        return false;
    }

    /**
     * Collects only the purchases-updated listener; the context was already set on the connection
     * by newBuilder.
     */
    public static final class Builder {
        private PurchasesUpdatedListener purchasesUpdatedListener;

        private Builder() {
        }

        /**
         * Static accessor through which the client constructor reads the private listener field.
         */
        private static PurchasesUpdatedListener getPurchasesUpdatedListener(Builder builder) {
            return builder.purchasesUpdatedListener;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            purchasesUpdatedListener = listener;
            return this;
        }
    }
}
