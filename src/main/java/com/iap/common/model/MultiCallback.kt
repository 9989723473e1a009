/*
 * Routes callbacks from several listener interfaces, and from Flow, to whatever object `target`
 * holds, with `type` choosing the behaviour where a callback serves more than one caller. Each
 * callback casts `target` to the class it needs, so a callback fired on an instance built for
 * another purpose fails with a ClassCastException. Type 3 keeps a String that `toString` returns.
 * Type 6 keeps a suspend block that `collect` runs. Type 7 keeps a UTF-8 reader over a stream.
 * Type 8 keeps an empty LinkedHashSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.iap.common.model

import android.util.Log
import android.view.View
import com.iap.common.listener.H5CallbackListener
import com.iap.common.listener.H5LoadListener
import com.iap.common.ui.ClientPaymentWebActivity
import com.iap.common.util.ThreadPools
import com.mm.mapcompass.MainActivity
import com.mm.paylib.xiaomi.XiaomiPayCallback
import com.tp.adx.sdk.ui.InnerActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.serialization.json.internal.CharsetReader
import java.io.InputStream
import kotlin.coroutines.coroutineContext

class MultiCallback(@JvmField val target: Any?, @JvmField var type: Int) :
    H5LoadListener, H5CallbackListener, XiaomiPayCallback, com.tp.adx.sdk.ui.views.h, Flow<Any?> {

    /**
     * Only 8 keeps its own value and gets an empty set; any other value becomes type 3 with a
     * fixed string, so `MultiCallback(5)` ends up as type 3.
     */
    constructor(type: Int) : this(if (type == 8) LinkedHashSet<Any?>() else "月望", if (type == 8) 8 else 3)
    /**
     * In this constructor and the next two, the second argument is ignored, and all of them give
     * type 3.
     */
    constructor(content: String) : this(content as Any?, 3)
    constructor(content: String, ignored: Int) : this(content as Any?, 3)
    constructor(content: String, ignored: Any?) : this(content as Any?, 3)
    /**
     * Type 6: the block is what `collect` invokes.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 6)
    /**
     * Type 7: the stream is wrapped in a reader that decodes UTF-8.
     */
    constructor(stream: InputStream) : this(CharsetReader(stream, Charsets.UTF_8), 7)

    override fun onH5InitError() {
        (target as BillingConnection).apply {
            Log.d(tag, "initH5WebVie.error")
            // The init task is queued on both the error path and the success path; only the error
            // path also reports the failure to the bridge.
            ThreadPools.executor.execute(initTask)
            WebBridgeHolder.bridge.onInitFailed(context)
        }
    }

    override fun onH5InitSuccess() {
        (target as BillingConnection).apply {
            Log.d(tag, "initH5WebVie.success")
            ThreadPools.executor.execute(initTask)
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Emissions go through a SafeCollector bound to the collecting coroutine's context, and
        // the `finally` releases it even when the block throws.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun onPrivacyAccepted() {
        (target as MainActivity).apply {
            preferenceStore.privacyAgree.set(true)
            bannerContainer?.visibility = View.GONE
        }
    }

    override fun onPrivacyDeclined(message: String) {
        (target as MainActivity).preferenceStore.privacyAgree.set(false)
    }

    override fun onClose() {
        (target as com.tp.ads.g).apply {
            val activity: InnerActivity = c
            activity.e_3.sendUnClickable(activity.e0, activity.f0, activity.S, "close")
            c.c()
        }
    }

    /**
     * Only type 3 returns the stored string; any other type, including type 7, uses the default
     * object text.
     */
    override fun toString() =
        if (type == 3) target as String
        else super.toString()

    override fun a(code: Int, message: String?) {
        (target as ClientPaymentWebActivity).apply {
            pageReady = true
            closeButton.visibility = View.VISIBLE
            // Closing at this point finishes with CANCEL and an empty message.
            closeButton.setOnClickListener { finishWithResult(ClientPaymentWebActivity.PayResultState.CANCEL, "") }
            tipText.text = message
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Type 1 passes the value to the payment page; any other type casts `target` to `com.tp.ads.g`
     * and forwards the value to its `c` activity.
     */
    override fun a(value: String) {
        when (type) {
            1 -> {
                (target as ClientPaymentWebActivity).apply {
                    payInfo = value
                    showPaymentPage()
                }
            }

            else -> {
                val activity: InnerActivity = (target as com.tp.ads.g).c
                activity.b(value)
                activity.e_3.sendUnClickable(activity.e0, activity.f0, activity.S, value)
            }
        }
    }
}
