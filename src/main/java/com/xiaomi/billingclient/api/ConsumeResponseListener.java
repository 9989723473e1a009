package com.xiaomi.billingclient.api;

/** Result of BillingClient.consumeAsync (the token is empty on failure). */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
