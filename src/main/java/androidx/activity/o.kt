/*
 * Carries a target c, an int d and an object e into one deferred call, and b picks the branch that
 * run executes. Each branch casts c and e to the types it expects and passes d along as a request
 * code, a response code or a plain int argument. Branches 0 and 1 deliver activity results through
 * ActivityResultRegistry; the others notify listeners or forward to a single method. If b does not
 * match the real types, run fails with ClassCastException.
 */
package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.iap.common.model.LoginSession
import com.inmobi.media.Ki
import com.inmobi.media.a2
import com.inmobi.media.gi
import com.inmobi.media.la
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.util.ListenerSet
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.drm.DrmSessionEventListener
import com.vallania.sdk.flow.api.ApiResultCallback
import com.vallania.sdk.flow.api.DatabaseApiProvider
import com.vallania.sdk.video.exo.n1
import com.vallania.sdk.video.guava.k9
import com.vallania.sdk.video.guava.l9
import com.vallania.sdk.video.guava.we
import com.vallania.sdk.video.guava.ze

import java.io.Serializable
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet

import yads.nf1
import yads.pk0
import yads.qf1
import yads.qk0

/** Runs one of several small tasks against [c] with the arguments [d] and [e]; [b] selects which one. */
class o(
    @JvmField val c: Any,
    @JvmField val d: Int,
    @JvmField val e: Any,
    @JvmField val b: Int
) : Runnable {

    /**
     * This constructor sets the same fields but takes e before d, so o(x, y, 3, 1) and o(x, 3, y,
     * 1) hold the same values.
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
        // The values 0 to 17 select their own branches, and every other b, negative included, goes
        // to qf1.a.
        when (this.b) {
            0 -> {
                // A result the contract produced at once goes to the registry like a launched one.
                val registry = c as ActivityResultRegistry
                val result = (e as ActivityResultContract.SynchronousResult<*>).value
                // d is the request code the result is delivered to.
                registry.dispatchResult(d, result)
                return
            }
            1 -> {
                val registry = c as ActivityResultRegistry
                val sendIntentException = e as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException)
                // The result code 0 is Activity.RESULT_CANCELED, and the intent extra carries the
                // exception from the failed send.
                registry.dispatchResult(d, 0, intent)
                return
            }
            2 -> {
                (c as Ki).onGreatestScrollPercentageIncreased(d, e as Bundle)
                return
            }
            3 -> {
                // Each holder whose d is unset gets the event, and holders with d set are skipped.
                // The loop iterates over a snapshot of the set, so changes made during it are not
                // seen.
                for (holder in c as CopyOnWriteArraySet<androidx.media3.common.util.l>) {
                    if (!holder.d) {
                        val flag = d
                        // A value of -1 means no flag. With d = 5, 5 is added to holder.b before
                        // the event; with d = -1, only c is set and the event is invoked.
                        if (flag != -1) {
                            holder.b.add(flag)
                        }
                        holder.c = true
                        (e as androidx.media3.common.util.ListenerSet.Event<Any?>).invoke(holder.a)
                    }
                }
                return
            }
            4 -> {
                (c as androidx.profileinstaller.a).b.a(d, e as Serializable)
                return
            }
            5 -> {
                MaxAdPlacer.b(c as MaxAdPlacer, d, e as Collection<*>)
                return
            }
            6 -> {
                val billing = c as LoginSession
                val listener = billing.purchasesUpdatedListener
                // With no purchases listener nothing is sent. Otherwise the response code is d,
                // the debug message is e and the purchase list is empty.
                if (listener != null) {
                    listener.onPurchasesUpdated(billing.resultBuilder.setResponseCode(d).setDebugMessage(e as String).build(), Collections.emptyList())
                }
                return
            }
            7 -> {
                // The order of arguments differs per target. Here it is c, e, d, while branch 8
                // passes the gi cast of c before the la cast of e.
                a2.a(c as a2, e as gi, d)
                return
            }
            8 -> {
                la.a(c as gi, e as la, d)
                return
            }
            9 -> {
                SdkProperties.d(c as InitializationListener, d, e as String)
                return
            }
            10 -> {
                com.vungle.ads.internal.util.b.e.a(c as com.vungle.ads.internal.util.b, e as Bitmap, d)
                return
            }
            11 -> {
                // Branches 11 and 16 and the default branch pass a CopyOnWriteArraySet, d and the
                // event object to a static method.
                ListenerSet.b(c as CopyOnWriteArraySet<*>, d, e as ListenerSet.Event<*>)
                return
            }
            12 -> {
                DrmSessionEventListener.EventDispatcher.d(c as DrmSessionEventListener.EventDispatcher, e as DrmSessionEventListener, d)
                return
            }
            13 -> {
                (c as DatabaseApiProvider).a(d, e as ApiResultCallback)
                return
            }
            14 -> {
                (c as n1).a(e as Pair<*, *>, d)
                return
            }
            15 -> {
                (c as k9).a(e as l9, d)
                return
            }
            16 -> {
                ze.a(c as CopyOnWriteArraySet<*>, d, e as we)
                return
            }
            17 -> {
                (c as pk0).a(e as qk0, d)
                return
            }
            else -> {
                qf1.a(c as CopyOnWriteArraySet<*>, d, e as nf1)
                return
            }
        }
    }
}
