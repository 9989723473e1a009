/*
 * Runs one deferred task per instance: the int b picks a branch in run, which casts the stored
 * object c to the type that branch expects and acts on it. The branches include running the
 * pending runnable of the draw-bound executor n, recreating an Activity, loading emoji font
 * metadata, sending lifecycle events, counting down pending work, releasing video surfaces and
 * posting JSON results into a web view. An instance holds nothing but c and b, so it can be posted
 * to any queue; n.execute posts m(this, 0). If b does not match the real type of c, run fails with
 * ClassCastException.
 */
package androidx.activity

import android.app.Activity
import android.graphics.SurfaceTexture
import android.location.Location
import android.os.Build
import android.os.Trace
import android.view.Surface
import android.widget.EditText

import androidx.core.app.g

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.iap.common.model.LoginSession
import com.iap.common.ui.ClientPaymentWebActivity
import com.iap.common.web.JsBridge
import com.ot.pubsub.config.PubSubMessageStore
import com.inmobi.ads.InMobiAudio

import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject

/** Runs one of several small tasks against [c]; [b] selects which one. */
class m(@JvmField val c: Any, @JvmField val b: Int) : Runnable {

    /**
     * Each branch ends in return, so one branch runs per call. The values 0 to 28 select their own
     * branches, and any other value, negative ones included, goes to the InMobiAudio branch.
     */
    override fun run() {
        when (b) {
            0 -> {
                // n.execute posts branch 0 while n is not a draw listener, and this branch runs
                // the pending runnable without waiting for a draw.
                val executor = c as n
                val runnable = executor.c
                if (runnable != null) {
                    runnable.run()
                    // The runnable is cleared after it runs, so a second run of the same m finds
                    // null and does nothing.
                    executor.c = null
                }
                return
            }
            1 -> {
                u.a(c as u)
                return
            }
            2 -> {
                // Branch 2 does nothing for an activity that is already finishing.
                val activity = c as Activity
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // API 28 and up use a plain recreate.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the relaunch calls the reflected method i.f, so that
                        // path needs f to be non-null. On the other levels below 28 it needs only
                        // i.e or i.d.
                        val needsRelaunchCall = sdkInt == 26 || sdkInt == 27
                        val method = androidx.core.app.i.f
                        // Older releases are relaunched through the framework's hidden hooks when they can be reached.
                        if ((!needsRelaunchCall || method != null) &&
                            (androidx.core.app.i.e != null || androidx.core.app.i.d != null)
                        ) {
                            try {
                                // Both values are read from the activity through i.c and i.b. If
                                // either is null, the code skips to the plain recreate.
                                val token = androidx.core.app.i.c.get(activity)
                                val activityThread = if (token != null) androidx.core.app.i.b.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = androidx.core.app.h(activity)
                                    // The callbacks are registered, and the first g task is posted
                                    // on the handler i.g with the token, before the relaunch
                                    // starts.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = androidx.core.app.i.g
                                    handler.post(g(0, callbacks, token))
                                    try {
                                        if (needsRelaunchCall) {
                                            // Method.invoke throws if the arguments do not match
                                            // the reflected parameters, and the outer catch then
                                            // falls back to a recreate.
                                            method!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // This is in finally, so the second g task is posted even
                                        // when the invoke or recreate throws. Such a throw then
                                        // reaches the outer catch and continues to the plain
                                        // recreate after the try.
                                        handler.post(g(application, 1, callbacks, false))
                                    }
                                    return
                                }
                            } catch (ignored: Throwable) {
                                // fall back to a plain recreate below
                            }
                        }
                        // This line is reached when the hooks are absent, a looked-up value is
                        // null, or anything above threw.
                        activity.recreate()
                    }
                }
                return
            }
            3 -> {
                val listener = c as androidx.core.location.i
                // f is cleared before onLocationChanged runs, and the listener receives a null
                // Location.
                listener.f = null
                listener.onLocationChanged(null as Location?)
                return
            }
            4 -> {
                val loader = c as androidx.emoji2.text.r
                // If h is null under lock d, no font is fetched and the branch ends.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val font = loader.c()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }
                    // Any nonzero result code is thrown here, including 2. The catch below reports
                    // it through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        // The outer trace section covers building the typeface, and the inner one
                        // covers MetadataRepo.create. Each finally closes its own section, so
                        // begin and end calls stay paired even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val typeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, arrayOf(font), 0)
                        val buffer = androidx.core.graphics.TypefaceCompatUtil.mmap(loader.a, null, font.uri)
                        // Both the typeface and the mapped buffer are needed, and a null in either
                        // becomes a failure reported through onFailed.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.MetadataRepo.create(typeface, buffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.d) {
                        // h is read again under the lock instead of reusing the first check. If it
                        // is null by then, the result is dropped.
                        val callback = loader.h
                        callback?.onLoaded(metadataRepo)
                    }
                    // b() runs after both the success report and the failure report.
                    loader.b()
                    return
                } catch (error: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        callback?.onFailed(error)
                    }
                    loader.b()
                }
                return
            }
            5 -> {
                val owner = c as androidx.lifecycle.g0
                // Branch 5 checks two counters. When c is zero it sets d and sends ON_PAUSE. Then,
                // when b is zero and d is set, it sends ON_STOP and sets e. With c=0 and b=0 both
                // events go out in that order; with c=1, b=0 and d false, nothing happens.
                val registry = owner.g
                if (owner.c == 0) {
                    owner.d = true
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.e = true
                }
                return
            }
            6 -> {
                val collector = c as androidx.media3.exoplayer.analytics.i
                collector.i(collector.b(), 1028, androidx.media3.exoplayer.analytics.e(2))
                collector.g.d()
                return
            }
            7 -> {
                val audioSink = c as androidx.media3.exoplayer.audio.o0
                // The threshold 300000 is inclusive. With k0 = 300000, R0 is set and k0 is reset
                // to 0; with 299999, both stay unchanged.
                if (audioSink.k0 >= 300000L) {
                    (audioSink.s.c as androidx.media3.exoplayer.audio.r0).R0 = true
                    audioSink.k0 = 0L
                }
                return
            }
            8 -> {
                val callback = c as androidx.media3.exoplayer.mediacodec.f
                synchronized(callback.a) {
                    // When m is set nothing changes. Otherwise l counts down by one: 2 becomes 1
                    // and the branch returns, 1 becomes 0 and a() is called, and 0 becomes -1 and
                    // an IllegalStateException is stored in n.
                    if (!callback.m) {
                        callback.l -= 1L
                        val pendingFlushCount = callback.l
                        if (pendingFlushCount > 0L) {
                            return
                        }
                        if (pendingFlushCount < 0L) {
                            val illegalStateException = IllegalStateException()
                            // This thread already holds the monitor on a, so re-entering it does
                            // not block.
                            synchronized(callback.a) {
                                callback.n = illegalStateException
                            }
                            return
                        }
                        callback.a()
                        return
                    }
                }
                return
            }
            9 -> {
                val processor = c as androidx.media3.exoplayer.video.e
                // This is the same countdown on l, without a lock. A count of 1 goes to 0 and
                // calls d.a(). A count of 0 goes to -1 and throws with the message -1, leaving l
                // at -1.
                val count = processor.l - 1
                processor.l = count
                if (count <= 0) {
                    if (count < 0) {
                        throw IllegalStateException(processor.l.toString())
                    }
                    processor.d.a()
                }
                return
            }
            10 -> {
                val view = c as androidx.media3.exoplayer.video.spherical.k
                val surface: Surface? = view.i
                if (surface != null) {
                    // Listeners get H(null) before the surface is released, and only when a
                    // surface exists. The loop iterates over a snapshot of the
                    // CopyOnWriteArrayList.
                    for (listener in view.b as CopyOnWriteArrayList<androidx.media3.exoplayer.c0>) {
                        listener.b.H(null)
                    }
                }
                val surfaceTexture: SurfaceTexture? = view.h
                // The texture and the surface are released separately, and either may be null.
                // Both fields end up null, so a second run does nothing.
                surfaceTexture?.release()
                surface?.release()
                view.h = null
                view.i = null
                return
            }
            11 -> {
                // Branches 11 to 18 and 22 only forward c to a single static method.
                AppLovinFullscreenActivity.d(c as AppLovinFullscreenActivity)
                return
            }
            12 -> {
                MessagingServiceImpl.d(c as CommunicatorMessageImpl)
                return
            }
            13 -> {
                com.applovin.impl.sdk.b.a(c as com.applovin.impl.sdk.b)
                return
            }
            14 -> {
                com.applovin.impl.sdk.g.a(c as com.applovin.impl.sdk.g)
                return
            }
            15 -> {
                com.applovin.impl.sdk.network.b.d(c as com.applovin.impl.sdk.network.b)
                return
            }
            16 -> {
                MaxNativeAdView.c(c as MaxNativeAdView)
                return
            }
            17 -> {
                MaxAdPlacer.c(c as MaxAdPlacer)
                return
            }
            18 -> {
                WorkInitializer.b(c as WorkInitializer)
                return
            }
            19 -> {
                (c as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
                return
            }
            20 -> {
                DateSelector.showKeyboardWithAutoHideBehavior(c as EditText)
                return
            }
            21 -> {
                (c as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
                return
            }
            22 -> {
                FirebaseInstallations.d(c as FirebaseInstallations)
                return
            }
            23 -> {
                (c as com.iap.common.floating.r).a()
                return
            }
            24 -> {
                val billing = c as LoginSession
                // The response code is fixed at 0, and the listener receives a newly built result.
                billing.stateListener.onBillingSetupFinished(billing.resultBuilder.setResponseCode(0).setDebugMessage("Service connection is valid. No need to reConnect").build())
                return
            }
            25 -> {
                val bridge = c as PubSubMessageStore
                // Branches 25 and 26 build {"result":false} and pass it as a quoted JavaScript
                // string. JSONObject.quote turns it into "{\"result\":false}", and the page
                // function loginResult or userInfoCallback receives that string.
                val result = JSONObject()
                try {
                    result.put("result", false)
                    (bridge.target as JsBridge).webView
                        .loadUrl("javascript:window.loginResult(" + JSONObject.quote(result.toString()) + ")")
                } catch (e: JSONException) {
                    // A JSONException from put skips loadUrl and is only printed.
                    e.printStackTrace()
                }
                return
            }
            26 -> {
                val bridge = c as JsBridge
                val result = JSONObject()
                try {
                    result.put("result", false)
                    bridge.webView
                        .loadUrl("javascript:window.userInfoCallback(" + JSONObject.quote(result.toString()) + ")")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return
            }
            27 -> {
                (c as ClientPaymentWebActivity).onUserCancel()
                return
            }
            28 -> {
                val webView = (c as JsBridge).webView
                val listener = webView.loadListener
                if (listener != null) {
                    // The listener is cleared after onH5InitSuccess, so later runs of branch 28
                    // find null and the call fires once per listener.
                    listener.onH5InitSuccess()
                    webView.loadListener = null
                }
                return
            }
            else -> {
                // Every b outside 0 to 28 ends here.
                InMobiAudio.a(c as InMobiAudio)
                return
            }
        }
    }
}
