package com.xiaomi.billingclient.api;

import java.util.List;

/** Result of BillingClient.queryPurchasesAsync: the purchases the store reports. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
