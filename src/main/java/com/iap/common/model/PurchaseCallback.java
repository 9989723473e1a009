/*
 * Handles billing service replies for three kinds of request on a LoginSession, picked by mode:
 * consuming a purchase, logging in from a web page, and starting a purchase. What target holds
 * depends on the mode. It is a String passed to notifyConsume, a PubSubMessageStore whose target
 * is the page's JsBridge, or the Activity that opens the payment screen. Consume and purchase
 * replies are tracked as cashier_process events first, while login replies are only logged.
 */
package com.iap.common.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.iap.common.ui.ProxyBillingActivity;
import com.iap.common.util.CommonUtils;
import com.iap.common.web.JsBridge;
import com.ot.pubsub.config.PubSubMessageStore;
import com.xiaomi.billingclient.BillingResultCallbackStub;

import org.json.JSONObject;

public final class PurchaseCallback extends BillingResultCallbackStub {
    public final int mode;
    public final LoginSession cashier;
    /**
     * Its type must match the mode, or the cast in that mode's branch throws ClassCastException.
     */
    public final Object target;

    public PurchaseCallback(LoginSession loginSession, Object obj, int i) {
        this.mode = i;
        this.cashier = loginSession;
        this.target = obj;
    }

    @Override // com.xiaomi.billingclient.BillingResultCallbackStub
    public final void onError(int i, String str) {
        switch (this.mode) {
            case 0:
                LoginSession loginSession = this.cashier;
                loginSession.getClass();
                loginSession.trackEvent("cashier_process", CommonUtils.buildReportJson(29));
                // On failure an empty string is passed where success passes target.
                loginSession.notifyConsume(loginSession.resultBuilder.setResponseCode(i).setDebugMessage(str).build(), "");
                return;
            case 1:
                LoginSession loginSession2 = this.cashier;
                String str2 = loginSession2.tag;
                Log.d(str2, "doLogin\uff1aonFailure");
                PubSubMessageStore pubSubMessageStore = (PubSubMessageStore) this.target;
                ((JsBridge) pubSubMessageStore.target).mainHandler.post(new androidx.activity.m(pubSubMessageStore, 25));
                return;
            default:
                BillingConnection billingConnection = this.cashier;
                billingConnection.getClass();
                billingConnection.trackEvent("cashier_process", CommonUtils.buildReportJson(16));
                // Purchase failures go to the main handler with the service's code and message.
                billingConnection.mainHandler.post(new androidx.activity.o(billingConnection, i, str, 6));
                return;
        }
    }

    @Override // com.xiaomi.billingclient.BillingResultCallbackStub
    public final void onSuccess(String str) {
        switch (this.mode) {
            case 0:
                LoginSession loginSession = this.cashier;
                loginSession.getClass();
                loginSession.trackEvent("cashier_process", CommonUtils.buildReportJson(28));
                // target is read as a String only here, on success.
                loginSession.notifyConsume(loginSession.resultBuilder.setResponseCode(0).setDebugMessage("consume purchase success").build(), (String) this.target);
                return;
            case 1:
                LoginSession loginSession2 = this.cashier;
                String str2 = loginSession2.tag;
                Log.d(str2, "doLogin\uff1aonSuccess");
                PubSubMessageStore pubSubMessageStore = (PubSubMessageStore) this.target;
                JsBridge bridge = (JsBridge) pubSubMessageStore.target;
                // quote turns the reply into one escaped JavaScript string argument for
                // loginResult.
                bridge.mainHandler.post(() -> bridge.webView.loadUrl("javascript:window.loginResult(" + JSONObject.quote(str) + ")"));
                return;
            default:
                BillingConnection billingConnection = this.cashier;
                billingConnection.getClass();
                billingConnection.trackEvent("cashier_process", CommonUtils.buildReportJson(15));
                // showPaymentDialog runs before the payment activity is started.
                billingConnection.showPaymentDialog();
                Activity activity = (Activity) this.target;
                // The reply goes to ProxyBillingActivity unparsed as payInfo, along with the app's
                // package name; starting from an Activity context needs no new-task flag.
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("packageName", activity.getPackageName());
                intent.putExtra("payInfo", str);
                activity.startActivity(intent);
                return;
        }
    }
}
