package com.mm.paylib.xiaomi

/**
 * Result of a purchase started by the app: success, or failure with the store's message.
 */
interface PurchaseCallback {
    fun onPurchaseSuccess()

    fun onPurchaseFailed(message: String)
}
