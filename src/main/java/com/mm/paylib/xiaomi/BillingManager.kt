package com.mm.paylib.xiaomi

import android.app.Activity
import android.content.Context
import android.util.Log
import com.mm.mapcompass.preference.PreferenceStore
import com.xiaomi.billingclient.api.BillingClient
import com.xiaomi.billingclient.api.BillingClientStateListener
import com.xiaomi.billingclient.api.BillingFlowParams
import com.xiaomi.billingclient.api.BillingResult
import com.xiaomi.billingclient.api.Purchase
import com.xiaomi.billingclient.api.SkuDetails
import com.xiaomi.billingclient.api.SkuDetailsParams

/**
 * The app's Xiaomi billing: connects the client to the store, keeps whether the remove-ads product
 * is purchased (as the store reports it) and runs its purchase.
 *
 * [callback] hears the state found at connection: onPrivacyAccepted when the purchase is present,
 * onPrivacyDeclined when the store could not be set up. [purchaseCallback] hears the result of a
 * purchase started with [launchPurchase].
 */
class BillingManager private constructor() {
    var callback: XiaomiPayCallback? = null
    var purchaseCallback: PurchaseCallback? = null
    var context: Context? = null
    var billingClient: BillingClient? = null
    var isConnected = false
    var skuList: List<String> = emptyList()
    var skuDetails: List<SkuDetails> = emptyList()

    fun initConfig() {
        skuList = listOf(SKU_REMOVE_ADS)
    }

    fun initState() {
        isConnected = billingClient?.isReady == true
    }

    fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.i(TAG, "billing setup: $billingResult")
                isConnected = billingResult.responseCode == OK
                if (isConnected) {
                    querySkuDetails()
                    queryPurchases()
                } else {
                    callback?.onPrivacyDeclined(billingResult.debugMessage ?: "")
                }
            }
        })
    }

    fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder().setType(SKU_TYPE_INAPP).setSkuList(skuList).build()
        billingClient?.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == OK) {
                skuDetails = list ?: emptyList()
            }
        }
    }

    fun queryPurchases() {
        billingClient?.queryPurchasesAsync(SKU_TYPE_INAPP) { result, purchases ->
            if (result.responseCode == OK) {
                if (recordPurchases(purchases ?: emptyList())) {
                    callback?.onPrivacyAccepted()
                }
            }
        }
    }

    /** Starts the remove-ads purchase; a flow that cannot start is reported as failed at once. */
    fun launchPurchase(activity: Activity) {
        val details = skuDetails.firstOrNull { it.sku == SKU_REMOVE_ADS }
        val client = billingClient
        if (client == null || !isConnected || details == null) {
            purchaseCallback?.onPurchaseFailed("billing not ready")
            return
        }
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        if (result.responseCode != OK) {
            purchaseCallback?.onPurchaseFailed(result.debugMessage ?: "")
        }
    }

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode == OK && recordPurchases(purchases)) {
            purchaseCallback?.onPurchaseSuccess()
        } else {
            purchaseCallback?.onPurchaseFailed(billingResult.debugMessage ?: "")
        }
    }

    /**
     * Stores whether the remove-ads product is among the purchased ones and acknowledges it if
     * needed; returns that state.
     */
    private fun recordPurchases(purchases: List<Purchase>): Boolean {
        val owned = purchases.filter { it.purchaseState == PURCHASED && it.skus?.contains(SKU_REMOVE_ADS) == true }
        owned.filter { !it.isAcknowledged }.forEach { purchase ->
            billingClient?.acknowledgePurchase(purchase.purchaseToken) { Log.i(TAG, "acknowledge: $it") }
        }
        context?.let {
            PreferenceStore.preferences(it).edit().putBoolean(PreferenceStore.KEY_PURCHASED, owned.isNotEmpty()).apply()
        }
        return owned.isNotEmpty()
    }

    companion object {
        private const val TAG = "BillingManager"
        const val OK = 0
        const val PURCHASED = 1
        const val SKU_TYPE_INAPP = "inapp"
        const val SKU_REMOVE_ADS = "remove_ads"

        private val instance = BillingManager()

        @JvmStatic
        fun getInstance(): BillingManager = instance
    }
}
