/*
 * Declares the billing client's operations as abstract methods: connecting, querying products and
 * purchases, launching a purchase, acknowledging and consuming by token, opening
 * linked-subscription pages, and showing or hiding the float view. Async results come back through
 * the listeners passed in. Only launchBillingFlow, isReady and supportSubscription return a value
 * directly.
 */
package com.iap.common.apiHelper;

import android.app.Activity;

import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;
import com.xiaomi.billingclient.api.PurchasesResponseListener;
import com.xiaomi.billingclient.api.SkuDetailsParams;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

/**
 * The billing client's public calls; BillingClient implements them.
 */
public abstract class IBillingClient {
    /**
     * Acknowledge and consume both take the purchase token, not a purchase object, and their
     * outcome reaches only the listener given.
     */
    public abstract void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public abstract void dismissFloatView();

    public abstract void enableFloatView(Activity activity);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void linkedSubsDetail(Activity activity, int requestCode, String purchaseToken, String reserveData);

    public abstract void linkedSubsList(Activity activity, int requestCode, String reserveData);

    public abstract void queryPurchasesAsync(String productType, PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract boolean supportSubscription();
}
