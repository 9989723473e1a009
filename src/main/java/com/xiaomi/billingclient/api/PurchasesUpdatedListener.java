package com.xiaomi.billingclient.api;

import java.util.List;

/** Result of a purchase started with BillingClient.launchBillingFlow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
