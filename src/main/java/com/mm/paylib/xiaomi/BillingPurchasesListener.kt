package com.mm.paylib.xiaomi

import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.Purchase
import com.xiaomi.billingclient.api.PurchasesUpdatedListener

/**
 * Result of a purchase flow, handed to the BillingManager.
 */
class BillingPurchasesListener(private val manager: BillingManager) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        manager.onPurchasesUpdated(billingResult, purchases ?: emptyList())
    }
}
