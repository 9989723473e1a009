package com.mm.paylib.xiaomi

import android.content.Context
import com.mm.mapcompass.preference.PreferenceStore

/**
 * The VIP check: a user is VIP once the store has reported the remove-ads purchase, which
 * BillingManager keeps in the app's preferences.
 */
class PayManager private constructor() {

    fun isVip(context: Context): Boolean = isPurchased(context)

    fun isPurchased(context: Context): Boolean =
        PreferenceStore.preferences(context).getBoolean(PreferenceStore.KEY_PURCHASED, false)

    companion object {
        private val instance = PayManager()

        @JvmStatic
        fun getInstance(): PayManager = instance
    }
}
