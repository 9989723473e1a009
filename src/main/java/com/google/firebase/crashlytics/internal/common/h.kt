/*
 * Adapts one object to many callback interfaces: each override casts the stored target to the type
 * its callback needs and hands the call and its arguments to a method on that type. Where a
 * callback type is reached from more than one caller, kind selects the branch, and any unlisted
 * value falls to the last branch. The constructor checks nothing, so a target of the wrong type
 * shows up only as a ClassCastException when the callback fires. Nothing is kept between calls
 * besides target and kind.
 */
package com.google.firebase.crashlytics.internal.common

import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.inmobi.media.B1
import com.mbridge.msdk.config.component.vc.VCCpt
import com.mm.mapcompass.CompassCallback
import com.mm.mapcompass.CompassFragment
import com.mm.mapcompass.model.SensorStatus
import com.tradplus.ads.base.common.TPDataCenter
import com.tradplus.ads.base.common.TPDataManager
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.ui.view.VideoTransformListener
import com.vungle.ads.internal.ui.view.m
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.FlagSet
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.Player
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.SimpleBasePlayer
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.TrackGroup
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.util.Consumer
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.util.ListenerSet
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.util.ParsableByteArray
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.container.ReorderingSeiMessageQueue
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.source.MediaSource
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.source.preload.BasePreloadManager
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.source.preload.PreloadException
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.source.preload.PreloadManagerListener
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.trackselection.RandomTrackSelection
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.BinarySearchSeeker
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.FlacStreamMetadata
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.mp4.FragmentedMp4Extractor
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.text.CuesWithTiming
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.text.SubtitleExtractor
import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.ts.SeiReader
import com.vallania.sdk.base.common.executor.n
import com.vallania.sdk.base.common.mraid.t0
import com.vallania.sdk.flow.components.EndCardWebViewComponent
import com.vallania.sdk.okhttp3.o
import com.vallania.sdk.okhttp3.p

import java.io.Serializable
import java.util.concurrent.CountDownLatch

// Forwards each callback to the held target; kind picks the branch where one callback type has several uses.
class h(@JvmField val target: Any?, @JvmField val kind: Int) : Continuation<Any?, Any?>, OnSuccessListener<Any?>, com.mbridge.msdk.config.component.info.provider.listener.a_2, com.mbridge.msdk.config.activity.backdispatcher.b, ActivityResultCallback<Any?>, TPDataCenter.OnTPNetworkTypeListener, OnApplyWindowInsetsListener, VideoTransformListener, BaseDivTabbedCardUi.Input<Nothing, Nothing>, DivPagerView.OnItemsUpdatedCallback, ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, ReorderingSeiMessageQueue.SeiConsumer, Consumer<Any?>, n, com.vallania.sdk.flow.model.c, o {

    /**
     * Single-branch overrides like this one ignore kind; a null target passes the nullable cast
     * and reaches p.a as null.
     */
    override fun a(input: com.vallania.sdk.okhttp3.d?): p? {
        return p.a(target as com.vallania.sdk.okhttp3.n?, input)
    }

    override fun accept(result: Any?) {

            // result must be a CuesWithTiming or null; anything else throws ClassCastException
            // before SubtitleExtractor.a runs.
            SubtitleExtractor.a(target as SubtitleExtractor?, result as CuesWithTiming?)
    }

    override fun onActivityResult(result: Any?) {

                // The unchecked cast expects a map from permission name to granted flag; a missing
                // key counts as not granted because null == true is false.
                val permissions = result as Map<String, Boolean>
                val fineLocationGranted = permissions["android.permission.ACCESS_FINE_LOCATION"] == true
                val coarseLocationGranted = permissions["android.permission.ACCESS_COARSE_LOCATION"] == true


                // Either fine or coarse location is enough to go on; only when both are false is
                // the compass sensor status set to PERMISSION_DENIED.
                if (!fineLocationGranted && !coarseLocationGranted) {
                    Log.w("UUU", "Location permission denied")
                    (target as CompassFragment).compassListener().sensorStatus.value = SensorStatus.PERMISSION_DENIED
                    return
                } else {
                    Log.i("UUU", "Location permission granted")
                    (target as CompassFragment).onLocationPermissionGranted()
                }

       }

    override fun c() {

            PagerIndicatorView.a(target as PagerIndicatorView?)
    }

    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray?) {
        when (kind) {
            // kind 23 sends the SEI data to FragmentedMp4Extractor.b; every other kind casts
            // target to SeiReader.
            23 -> FragmentedMp4Extractor.b(target as FragmentedMp4Extractor?, presentationTimeUs, seiBuffer)
            else -> SeiReader.a(target as SeiReader?, presentationTimeUs, seiBuffer)
        }
    }

    override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<Nothing> {
        // The cast to List<Nothing> is erased at runtime, so the list from DefaultTrackSelector.f
        // passes through unchanged.
        return DefaultTrackSelector.f(target as DefaultTrackSelector.Parameters?, rendererIndex, group, support) as List<Nothing>
    }

    override fun createAdaptiveTrackSelection(prevSource: ExoTrackSelection.Definition?): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory?, prevSource)
    }

    override fun getTabs(): List<Nothing> {
            // target must be an ArrayList; the List<Nothing> cast is erased at runtime, as in
            // create.
            return DivTabsBinder.a(target as ArrayList<Any?>) as List<Nothing>
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // kind 18 treats target as a MediaSource; any other kind treats it as a
            // PreloadException for BasePreloadManager.c.
            18 -> BasePreloadManager.f(target as MediaSource?, listener as PreloadManagerListener?)
            else -> BasePreloadManager.c(target as PreloadException?, listener as PreloadManagerListener?)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
       // kinds 9 and 11 pick the two web-view handlers; every other kind falls past the when to
       // com.vungle.ads.internal.ui.a_2.a.
       when(kind) {
           9 -> {
               return AndroidWebViewContainer.b(target as AndroidWebViewContainer?,v,insets)
           }
           11 -> {
               return WebView.a(target as WebView?,v,insets)
           }
       }
        return com.vungle.ads.internal.ui.a_2.a(target as com.vungle.ads.internal.ui.a_2?,v,insets)

    }

    override fun onResult(result: Int) {
        TPDataManager.a(target as TPDataManager?,result)

    }

    override fun onSuccess(result: Any?) {
        // Argument order differs by branch: kind 10 passes result before target. Only the last
        // branch casts result to AppSetIdInfo, and kind 7 uses a non-null cast, so a null target
        // throws there.
        when(kind) {
            3 -> { B1.a(target as com.google.firebase.sessions.c?, result) }
            7 -> { (target as CompassCallback).invoke(result) }
            10 -> { AndroidAppSetIdDataSource.a(result,target as kotlin.jvm.functions.Function1<AppSetIdInfo, kotlin.Unit?>?) }
            else -> { com.vungle.ads.internal.platform.a_2.b(target as com.vungle.ads.internal.platform.a_2?,result as AppSetIdInfo?) }        }

    }

    override fun onVideoTransformed(scaleX: Float, scaleY: Float) {

            m.b(target as m?,scaleX,scaleY)

    }

    override fun then(result: Task<Any?>): Any? {
        // kind 0 pairs the task with a CountDownLatch target and kind 1 with a Runnable; any other
        // kind casts target to SuccessContinuation. The returned value becomes the result of the
        // continuation's task.
        return when(kind) {
            0 -> { Utils.a(target as CountDownLatch?, result) }
            1 -> { CrashlyticsWorker.d(target as Runnable?, result) }
            else -> { CrashlyticsWorker.e(target as SuccessContinuation<*, *>?, result) }
        }
    }

    override fun timeUsToTargetTime(result: Long): Long {
        // The !! throws NullPointerException on a null target; the seeker gets back the sample
        // number that FlacStreamMetadata computes for the time.
        return (target as FlacStreamMetadata?)!!.getSampleNumber(result)
    }

    override fun a() {

            VCCpt.g(target as VCCpt?)

    }

    override fun invoke(listener: Any?, flags: FlagSet) {

            // This two-argument invoke serves ListenerSet.IterationFinishedEvent, apart from the
            // one-argument invoke that serves ListenerSet.Event.
            SimpleBasePlayer.h0(target as SimpleBasePlayer?, listener as Player.Listener?, flags)
    }

    /**
     * The non-null cast throws on a null target, while result may be null but must otherwise be
     * Serializable.
     */
    override fun a(result: Any?) {

            (target as t0).a(result as Serializable?)
    }

    override fun a(key: String?, value: Any?) {
        // kind 27 expects an EndCardWebViewComponent, every other kind a
        // com.vallania.sdk.flow.components.endcard.e; both casts are non-null.
        when (kind) {
            27 -> (target as EndCardWebViewComponent).a(key, value)
            else -> (target as com.vallania.sdk.flow.components.endcard.e).a(key, value)
        }
    }

    override fun a(result: Map<String,String>?) {

            com.mbridge.msdk.config.component.info.provider.a_2.a(target as com.mbridge.msdk.config.component.info.provider.a_2?,result)

    }

}
