/*
 * A callback that receives the BillingResult of acknowledging a purchase.
 */
package com.xiaomi.billingclient.api;

/** Result of BillingClient.acknowledgePurchase. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
