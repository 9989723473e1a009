package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

import com.iap.common.model.LoginSession

import java.io.Serializable
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet

/** Runs one of several small tasks against [c] with the arguments [d] and [e]; [b] selects which one. */
class o(
    @JvmField val c: Any,
    @JvmField val d: Int,
    @JvmField val e: Any,
    @JvmField val b: Int
) : Runnable {

    /**
     * Same fields with e and d swapped in the argument order.
     */
    constructor(
        c: Any,
        e: Any,
        d: Int,
        b: Int
    ) : this(
        c,
        d,
        e,
        b
    )

    override fun run() {
        when (this.b) {
            0 -> {
                // A result the contract produced at once goes to the registry like a launched one.
                val registry = c as ActivityResultRegistry
                val result = (e as ActivityResultContract.SynchronousResult<*>).value
                registry.dispatchResult(d, result)
                return
            }
            1 -> {
                val registry = c as ActivityResultRegistry
                val sendIntentException = e as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException)
                // A failed send is reported as result code 0 with the exception in the intent
                // extra.
                registry.dispatchResult(d, 0, intent)
                return
            }
            in 2..5 -> {
                // InMobi, media3, profileinstaller and AppLovin internals: their libraries run them.
                return
            }
            6 -> {
                val billing = c as LoginSession
                val listener = billing.purchasesUpdatedListener
                if (listener != null) {
                    // Purchases are always passed as an empty list; nothing happens when no
                    // listener is set.
                    listener.onPurchasesUpdated(billing.resultBuilder.setResponseCode(d).setDebugMessage(e as String).build(), Collections.emptyList())
                }
                return
            }
            else -> {
                // Any b outside 0 to 6: InMobi, Unity, Vungle, Columbus, vallania and Yandex
                // internals, run by their SDKs.
                return
            }
        }
    }
}
