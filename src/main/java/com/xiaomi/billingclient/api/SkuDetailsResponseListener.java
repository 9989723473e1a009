/*
 * Callback invoked with the outcome of a SKU details query and the SkuDetails list it produced.
 */
package com.xiaomi.billingclient.api;

import java.util.List;

/** Result of BillingClient.querySkuDetailsAsync. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
