package androidx.activity

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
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
     * Same fields with e and d swapped in the argument order.
     */
    constructor(
        c: Any,
        e: Any,
        d: Int,
        b: Int
    ) : this(
        c = c,
        d = d,
        e = e,
        b = b
    )

    override fun run() {
        when (this.b) {
            0 -> {
                val registry = c as p
                val result = (e as androidx.webkit.internal.l).c
                // d maps to a key; an unknown code is ignored.
                val key = registry.a.get(d) as String?
                if (key != null) {
                    val callbackAndContract = registry.e.get(key) as androidx.activity.result.d?
                    val callback = callbackAndContract?.a
                    // With no callback yet, the result is kept in f under the key and its g entry
                    // is dropped.
                    if (callback == null) {
                        registry.g.remove(key)
                        registry.f.put(key, result)
                    } else {
                        // Delivered only if the key was still pending, so it is delivered at most
                        // once.
                        if (registry.d.remove(key)) {
                            callback.b(result)
                        }
                    }
                }
                return
            }
            1 -> {
                val registry = c as p
                val sendIntentException = e as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException)
                // A failed send is reported as result code 0 with the exception in the intent
                // extra.
                registry.a(d, 0, intent)
                return
            }
            2 -> {
                (c as Ki).onGreatestScrollPercentageIncreased(d, e as Bundle)
                return
            }
            3 -> {
                for (holder in c as CopyOnWriteArraySet<androidx.media3.common.util.l>) {
                    // Holders with d set are skipped.
                    if (!holder.d) {
                        val flag = d
                        // A d of -1 records no flag, but the event is still delivered.
                        if (flag != -1) {
                            holder.b.a(flag)
                        }
                        holder.c = true
                        (e as androidx.media3.common.util.j).invoke(holder.a)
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
                val billing = c as com.iap.common.model.f
                val listener = billing.s
                if (listener != null) {
                    // Purchases are always passed as an empty list; nothing happens when no
                    // listener is set.
                    listener.onPurchasesUpdated(billing.r.setResponseCode(d).setDebugMessage(e as String).build(), Collections.emptyList())
                }
                return
            }
            7 -> {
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
                ListenerSet.b(c as CopyOnWriteArraySet<*>, d, e as ListenerSet.Event)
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
                // Any b outside 0 to 17 ends up here.
                qf1.a(c as CopyOnWriteArraySet<*>, d, e as nf1)
                return
            }
        }
    }
}
