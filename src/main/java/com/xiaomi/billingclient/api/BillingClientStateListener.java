/*
 * A callback that receives the BillingResult when the billing setup finishes.
 */
package com.xiaomi.billingclient.api;

/** Result of BillingClient.startConnection. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
