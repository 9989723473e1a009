package com.mm.paylib.xiaomi

/**
 * Privacy result of the Xiaomi billing setup: the user accepted, or declined with a message.
 */
interface XiaomiPayCallback {
    fun onPrivacyAccepted()

    fun onPrivacyDeclined(message: String)
}
