/*
 * A single class whose kind number b_4 and two untyped slots, c_3 and d_3, decide which of many
 * unrelated jobs an instance does. The jobs are Room queries on the work database, Glide decode,
 * fetch, encode and cache helpers, kotlinx.serialization serializer caches, flow operators, gating
 * and dispatch of analytics events, an interstitial ad listener, and a plain HTTP GET with manual
 * redirects. Each constructor sets the kind and fills the slots with the objects that job needs.
 * Each method then casts the slots to the types it expects, so it may only be called on an
 * instance built for its kind; otherwise the cast throws ClassCastException. The only state is the
 * three fields, and most methods change only what the slots point to.
 */
package androidx.work.impl.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import androidx.core.util.Pools
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.ot.pubsub.config.NetworkAccessManager
import androidx.work.impl.WorkDatabase_Impl
import com.bumptech.glide.load.engine.b0
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.a0
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.iap.common.model.LoginSession
import com.tp.adx.sdk.tracking.InnerTrackingManager
import com.ot.pubsub.util.LogUtil
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.SoftReference
import java.lang.reflect.Method
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.internal.j0
import kotlinx.serialization.internal.r0
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject

/**
 * b_4 picks a branch inside collect, t, u, toString and both a overloads; every other method just
 * assumes its slot types. The many interfaces let one object be handed to Glide, the ad SDK, the
 * H5 callback API or a flow consumer, but each instance answers only the callbacks its kind
 * prepared for.
 */
class c(
    @JvmField
    val b_4: Int,
    secondary: Any?,
    primary: Any?
) : com.bumptech.glide.load.data.DataFetcher.DataCallback<Any?>, com.bumptech.glide.load.ResourceEncoder<BitmapDrawable>,
    Downsampler.DecodeCallbacks, com.iap.common.listener.H5CallbackListener, InterstitialAdListener, kotlinx.coroutines.flow.Flow<Any?> {

    /**
     * Primary slot. It holds a database, cache, factory, upstream flow, list or listener,
     * depending on the kind.
     */
    @JvmField
    var c_3: Any? = primary

    /**
     * Secondary slot, usually the helper or storage that goes with c_3. Note that the primary
     * constructor takes it before primary.
     */
    @JvmField
    var d_3: Any? = secondary

    /**
     * The flag is ignored, and both slots stay null until a caller assigns them directly.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Takes primary first but passes it to the primary constructor last, so the argument order
     * differs from the primary constructor's.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, flag: Boolean) : this(kind, secondary, primary)

    /**
     * Kind 19. The string goes into d_3 and c_3 stays null.
     */
    constructor(name: String) : this(19, name, null)

    /**
     * Kind 14. c_3 becomes the named SharedPreferences in private mode (0), and d_3 a fresh Object
     * that is useful only for its identity.
     */
    constructor(context: Context) : this(14, null, null) {
        c_3 = context.getSharedPreferences("odt_storage", 0)
        d_3 = Any()
    }

    /**
     * Fills the slots for kinds 6, 7, 12, 13 and 28. Any other value builds the sentinel and map
     * that C, s, E and the kind-5 toString use.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // Lock map keyed by safe key, plus a queue of spare locks. D reads both.
            6 -> {
                c_3 = HashMap<String, Any>()
                d_3 = ArrayDeque<com.bumptech.glide.load.engine.cache.b>()
            }

            // Key-to-safe-key LRU cache capped at 1000 entries, plus a thread-safe pool of up to
            // 10 digest containers. z uses both.
            7 -> {
                c_3 = com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String?>(1000L)
                d_3 = com.bumptech.glide.util.pool.FactoryPools.threadSafe(10) { com.bumptech.glide.load.engine.cache.g() }
            }

            12 -> {
                c_3 = AtomicReference<Any?>()
                d_3 = androidx.collection.ArrayMap<Any?, Any?>()
            }

            // Bucket names in first-seen order, plus lists per bucket, as read by x and y.
            13 -> {
                c_3 = ArrayList<String>()
                d_3 = HashMap<String, MutableList<Any?>>()
            }

            // Two parallel lists of encoded names and encoded values that i fills.
            28 -> {
                c_3 = ArrayList<String>()
                d_3 = ArrayList<String>()
            }

            else -> {
                // Sentinel head of a circular doubly linked list (created with a null key), plus a
                // map from key to list entry.
                c_3 = com.bumptech.glide.load.engine.bitmap_recycle.c(null)
                d_3 = HashMap<com.bumptech.glide.load.engine.bitmap_recycle.h?, com.bumptech.glide.load.engine.bitmap_recycle.c?>()
            }
        }
    }

    /**
     * c_3 always receives the database. d_3 gets a b helper whose mode depends on kind: 1 gives 1,
     * 2 gives 3, 3 gives 6, anything else gives 0. Only B uses d_3.
     */
    constructor(database: WorkDatabase_Impl, kind: Int) : this(kind, null, null) {
        when (kind) {
            1 -> {
                c_3 = database
                d_3 = androidx.work.impl.model.b(database, 1)
            }

            2 -> {
                c_3 = database
                d_3 = androidx.work.impl.model.b(database, 3)
            }

            3 -> {
                c_3 = database
                d_3 = androidx.work.impl.model.b(database, 6)
            }

            else -> {
                c_3 = database
                d_3 = androidx.work.impl.model.b(database, 0)
            }
        }
    }

    /**
     * Kind 26 gets a ConcurrentHashMap, which t reads in its non-24 branch. Every other kind gets
     * a p instance, which t expects when the kind is 24.
     */
    constructor(factory: Function1<*, *>, kind: Int) : this(kind, null, null) {
        when (kind) {
            26 -> {
                c_3 = factory
                d_3 = ConcurrentHashMap<Any, Any>()
            }

            else -> {
                c_3 = factory
                d_3 = kotlinx.serialization.internal.p()
            }
        }
    }

    /**
     * Kind 27 gets a ConcurrentHashMap for the non-25 branch of u. Every other kind gets a p
     * instance, which u uses when the kind is 25.
     */
    constructor(factory: Function2<*, *, *>, kind: Int) : this(kind, null, null) {
        when (kind) {
            27 -> {
                c_3 = factory
                d_3 = ConcurrentHashMap<Any, Any>()
            }

            else -> {
                c_3 = factory
                d_3 = kotlinx.serialization.internal.p()
            }
        }
    }

    /**
     * Kind 23. The action is kept in d_3 for the default branch of collect, which runs it as the
     * onSubscription block.
     */
    constructor(flow: SharedFlow<*>, action: Function2<*, *, *>) : this(23, null, null) {
        c_3 = flow
        d_3 = action as kotlin.coroutines.Continuation<*>
    }

    /**
     * Returns the distinct tags for one work spec, in cursor order; an empty list means no tags. A
     * null id is bound as SQL NULL, which never satisfies "=", so the result is empty.
     */
    fun A(workSpecId: String?): ArrayList<String> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (workSpecId == null) statement.bindNull(1)
        else statement.bindString(1, workSpecId)
        // c_3 must be the database. This holds only for the database constructor.
        val db = c_3 as WorkDatabase_Impl
        // Blocking query. Room rejects the call when it runs inside a suspending transaction on
        // this thread.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(statement)
        try {
            // The cursor count is used only to presize the list.
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            // The cursor and the pooled query object are released even when reading throws, so the
            // query can be reused.
            cursor.close(); statement.release()
        }
    }

    /**
     * Runs d_3's e on the argument inside one transaction. Only the database constructor prepares
     * c_3 and d_3 for this.
     */
    fun B(workSpec: Any?) {
        val db = c_3 as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        // setTransactionSuccessful is reached only if e returns normally. An exception skips it,
        // so endTransaction rolls back.
        db.beginTransaction()
        try {
            (d_3 as b).e(workSpec); db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Acts as one of four flow operators chosen by kind, always reading the upstream from c_3 and
     * the function from d_3.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (b_4) {
            // Kind 20 skips values while the predicate in d_3 returns true. After the first false,
            // that value and every later one are emitted without calling the predicate again.
            // Example, with predicate x < 3 over 1, 2, 5, 1: the output is 5, 1.
            20 -> {
                // Remembers whether the first failing value has been seen. The wrapper collector
                // alone reads and writes it, on the collecting coroutine.
                val ref = kotlin.jvm.internal.Ref.BooleanRef()
                // The upstream is cast to this class, so it must itself be a c instance that
                // implements collect.
                val wrapped = FlowCollector<Any?> { value -> if (ref.element) collector.emit(value) else if (!(d_3 as suspend (Any?) -> Boolean)(value)) { ref.element = true; collector.emit(value) } }
                (c_3 as c).collect(wrapped)
            }

            // Kind 21 emits values while the predicate returns true and stops at the first false.
            // Example, with predicate x < 3 over 1, 2, 5, 1: the output is 1, 2, and the upstream
            // is not read further.
            21 -> {
                val upstream = c_3 as kotlinx.coroutines.flow.Flow<Any?>
                // Throwing an exception that carries this collector's identity stops the upstream
                // collect. The catch below can then tell this abort apart from one raised by a
                // nested operator.
                val wrapped = object : FlowCollector<Any?> { override suspend fun emit(value: Any?) { if ((d_3 as suspend (Any?) -> Boolean)(value)) collector.emit(value) else throw AbortFlow(this) } }
                try {
                    upstream.collect(wrapped)
                } catch (e: AbortFlow) {
                    // an abort raised by this collector ends the flow quietly
                    if (e.b !== wrapped) throw e
                    // If the surrounding coroutine was really cancelled in the meantime, this
                    // rethrows cancellation instead of finishing normally.
                    coroutineContext.ensureActive()
                }
            }

            22 -> {
                // Kind 22 maps each value with d_3, a one-argument function. The default branch below
                // (kind 23) needs d_3 to be a two-argument function.
                val wrapped = FlowCollector<Any?> { value -> collector.emit((d_3 as suspend (Any?) -> Any?)(value)) }
                (c_3 as kotlinx.coroutines.flow.Flow<Any?>).collect(wrapped)
            }

            else -> {
                // Kind 23 and every unlisted kind run the d_3 block on the collector as soon as
                // the shared flow has subscribed, then collect normally.
                val wrapped = (c_3 as SharedFlow<Any?>).onSubscription(d_3 as suspend FlowCollector<Any?>.() -> Unit)
                wrapped.collect(collector)
            }
        }
    }

    /**
     * Gates one analytics event through several checks, in order: the privacy policy, region,
     * size, network access, the app-level disable flag, the event-level disable flag, sampling and
     * banned parameters. An event that passes all of them is handed to EventMessageTask on a
     * background thread. Each failed check logs and returns without sending.
     */
    fun d(
        tacker: String?, eventId: String?, tag: String?, json: String?, map: HashMap<String, Any>?
    ) {
        // The policy flag cached in d_3 is refreshed at most once per 900000 ms, which is 15
        // minutes. abs makes a clock set backwards also trigger a refresh.
        val trackingPolicy = d_3 as com.ot.pubsub.util.g
        if (Math.abs(System.currentTimeMillis() - trackingPolicy.c) > 900000L) {
            trackingPolicy.c = System.currentTimeMillis()
            val context = com.ot.pubsub.util.AppContext.context
            // The check is a method looked up elsewhere and called reflectively. When it is
            // absent, or calling it throws, the policy counts as enabled.
            val method: Method? = com.ot.pubsub.util.f.b
            val enabled: Boolean
            if (method != null) {
                enabled = try {
                    method.invoke(null, context.contentResolver) as Boolean
                } catch (e: Exception) {
                    Log.e("OsUtil", "isUserExperiencePlanEnabled failed: " + e.toString())
                    true
                }
            } else {
                enabled = true
            }
            trackingPolicy.b = enabled
        }
        var tracking = trackingPolicy.b
        LogUtil.c(
            "PrivacyManager",
            "use system experience plan, the policy is ".plus(if (tracking) "open" else "close")
        )
        // When the policy is off, only the two tags below may still be sent; every other tag is
        // dropped at the next check.
        if (!tracking) {
            val isBasicOrRecommendEvent = "onetrack_dau" == tag || "onetrack_pa" == tag
            LogUtil.c(
                "PrivacyManager",
                StringBuilder("This event ").append(tag)
                    .append(if (isBasicOrRecommendEvent) " is " else " is not ")
                    .append("basic event and is not recommend event and is not custom dau event")
                    .toString()
            )
            tracking = isBasicOrRecommendEvent
        }
        if (!tracking) {
            LogUtil.c(
                "PubSubTrackLocalImp",
                "The privacy policy is not permitted, and the event is not basic or recommend event or custom dau event, skip it."
            )
            return
        }
        val region = com.ot.pubsub.util.RateLimiter.getRegion()
        var valid = true
        // The region is upper-cased before the compare, so a lower-case code also blocks. An empty
        // or null region passes this check.
        if (!TextUtils.isEmpty(region) && TextUtils.equals(region.uppercase(), "RU")) {
            LogUtil.c(
                "PubSubTrackLocalImp",
                "region is RU,Not allowed pubsub"
            )
            valid = false
        } else if (!TextUtils.isEmpty(region) && TextUtils.equals(region.uppercase(), "CN")) {
            LogUtil.c(
                "PubSubTrackLocalImp",
                "region is CN,Not allowed pubsub"
            )
            valid = false
        } else {
            // Every tag except the bug-report tag is size-checked. The check doubles the character
            // count, so json longer than 51200 chars fails: for example, 60000 chars gives 120000
            // > 102400 and the event is dropped.
            if (tag == null || tag != "onetrack_bug_report") {
                if (json != null && json.length * 2 > 102400) {
                    LogUtil.c(
                        "PubSubTrackLocalImp",
                        "Event size exceed limitation!"
                    )
                    valid = false
                }
            }
        }
        if (!valid) return
        // When the network flag is off, the event is wrapped with flag true and handed to
        // ThreadUtil.execute instead of being tracked here.
        if (!NetworkAccessManager.uploadEnabled) {
            LogUtil.c(
                "PubSubTrackLocalImp",
                "track network is unaccessable, cta"
            )
            com.ot.pubsub.util.ThreadUtil.execute(
                com.ot.pubsub.track.PublishTask(
                    tacker,
                    eventId,
                    tag,
                    json,
                    map,
                    true
                )
            )
            return
        }
        // Reached only when upload is enabled. This object is passed to NetworkAccessManager
        // before the event is processed further.
        NetworkAccessManager.dispatch(this)
        if (LogUtil.e) LogUtil.c(
            "PubSubTrackLocalImp",
            "track pb ot data:$json"
        )
        val sessions = com.ot.pubsub.b.d.a
        com.ot.pubsub.util.ThreadUtil.execute(androidx.emoji2.text.m(2))
        val started = com.ot.pubsub.b.c.a
        val instance = com.ot.pubsub.b.a_2.a
        // c_3 holds the tracking config in this role, so only an instance whose c_3 was assigned
        // that config can run the code from here on.
        val trackConfig = c_3 as com.ot.pubsub.AnalyticsConfig
        val appId = trackConfig.appId
        com.ot.pubsub.util.ThreadUtil.execute(
            androidx.core.app.g(
                instance, 19, appId, false
            )
        )
        val appIdt = trackConfig.appId
        // Reads the app-level disable_log value from the stored config. A missing config, a
        // missing key or any exception leaves it false, so the event continues.
        var disableAppTracking = false
        try {
            val configDbManager = com.ot.pubsub.b.f.a
            try {
                val appConfig = configDbManager.g(appIdt)
                if (appConfig != null && appConfig.e != null && appConfig.e.has("disable_log")) {
                    disableAppTracking = appConfig.e.optBoolean("disable_log")
                }
            } catch (e: Exception) {
                LogUtil.h(
                    "ConfigDbManager",
                    "getAppLevelBoolean".plus(e.toString())
                )
            }
        } catch (e: Exception) {
            LogUtil.h(
                "PubSubTrackLocalImp",
                "isDisableTrackForApp error: ".plus(e.toString())
            )
        }
        if (disableAppTracking) {
            LogUtil.c(
                "PubSubTrackLocalImp",
                "This app disabled tracking data, skip it."
            )
            return
        }
        // JSON that cannot be parsed throws JSONException. The catch at the end logs it and
        // nothing is sent.
        try {
            val newJsonObject = JSONObject(json)
            // H and B are taken as the header and body objects. Either may be absent, and is then
            // null.
            val cloudControlHeaderJsonObject = newJsonObject.optJSONObject("H")
            val cloudControlBodyJsonObject = newJsonObject.optJSONObject("B")
            val configDbManager = com.ot.pubsub.b.f.a
            val needAdIdsForEvent = configDbManager.c(appIdt, tag, "needIds")
            // tip comes from the body, or is "" when there is no body. It is matched against the
            // event's needIds list in j.
            val ot = if (cloudControlBodyJsonObject == null) "" else cloudControlBodyJsonObject.optString(
                "tip"
            )
            LogUtil.c(
                "PubSubTrackLocalImp",
                "tip: $ot, needIds: $needAdIdsForEvent"
            )
            var bannedParamsForEvent = ""
            // The event-level disable check, the sampling check and the event's banned params
            // apply only when j matches. With an empty needIds, j always returns true, so they
            // apply.
            if (j(ot, needAdIdsForEvent)) {
                if (m(appIdt, tag)) {
                    LogUtil.c(
                        "PubSubTrackLocalImp",
                        " This event disabled tracking data , skip it."
                    )
                    return
                }
                if (n(appIdt, tag)) {
                    LogUtil.c(
                        "PubSubTrackLocalImp",
                        " This event should not upload by sampling , skip it."
                    )
                    return
                }
                // Event-specific banned params are read only on this path. Otherwise only the
                // app-level list below is used.
                bannedParamsForEvent = configDbManager.c(appIdt, tag, "bannedParams")
            }
            val evaluateEventConfig = configDbManager.g(appIdt)
            var bannedParamsForApp = ""
            if (evaluateEventConfig != null && evaluateEventConfig.e != null) {
                bannedParamsForApp = evaluateEventConfig.e.optString("bannedParams")
            }
            LogUtil.c(
                "PubSubTrackLocalImp",
                "bannedParamsForApp: $bannedParamsForApp, bannedParamsForEvent: $bannedParamsForEvent"
            )
            // Both comma-style strings are combined by d.b into one set of parameter names to
            // remove.
            val bannedParams = com.ot.pubsub.util.d.b(
                bannedParamsForApp,
                bannedParamsForEvent
            )
            // The filters change H and B in place. Both are children of newJsonObject, so the
            // removed keys are already gone when it is serialized below.
            g(cloudControlHeaderJsonObject, bannedParams)
            g(cloudControlBodyJsonObject, bannedParams)
            val eventAppId = trackConfig.appId
            val idSource = com.ot.pubsub.util.d.e
            val data = newJsonObject.toString()
            // The filtered JSON, app id, id source and caller arguments go to a background task
            // for sending.
            com.ot.pubsub.util.ThreadUtil.execute(
                com.ot.pubsub.message.EventMessageTask(
                    eventAppId, idSource, tag, data, tacker, eventId, map
                )
            )
        } catch (e: JSONException) {
            LogUtil.h(
                "PubSubTrackLocalImp",
                "checkCloudControl error：".plus(e.toString())
            )
        }
    }

    /**
     * Sends a raw event without any of the checks d runs. When upload is disabled, the event is
     * deferred with an empty tag and the caller's switch flag.
     */
    fun e(
        tacker: String?, eventId: String?, json: String?, map: MutableMap<String, Any>?,
        switch: Boolean
    ) {
        if (!NetworkAccessManager.uploadEnabled) {
            LogUtil.c(
                "PubSubTrackLocalImp",
                "network is unaccessable, cta"
            )
            com.ot.pubsub.util.ThreadUtil.execute(
                com.ot.pubsub.track.PublishTask(
                    tacker,
                    eventId,
                    "",
                    json,
                    map,
                    switch
                )
            )
            return
        }
        // The dispatch call and the logging match d, but no privacy, region, size or cloud-control
        // checks run here.
        NetworkAccessManager.dispatch(this)
        if (LogUtil.e) LogUtil.c("PubSubTrackLocalImp", "track pb data:$json")
        val uploader = com.ot.pubsub.config.EventManager.getInstance()
        // The task is built and submitted while holding the uploader's monitor, so it is
        // serialized with other code that locks the same instance.
        synchronized(uploader) {
            com.ot.pubsub.config.TaskExecutor.execute(
                com.ot.pubsub.track.PublishTask(
                    uploader,
                    tacker,
                    eventId,
                    json,
                    map,
                    switch
                )
            )
        }
    }

    /**
     * d_3 must be the stream wrapper that records read errors instead of throwing them.
     */
    override fun onDecodeComplete(pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, bitmap: Bitmap?) {
        val error = (d_3 as com.bumptech.glide.util.ExceptionPassthroughInputStream).exception
        // A decode that finished after a stream error would be built from partial data. The bitmap
        // is given back to the pool and the recorded error is thrown, so the decode fails.
        if (error != null) {
            if (bitmap != null) pool.put(bitmap)
            throw error
        }
    }

    /**
     * d_3 is the owning generator and c_3 the load this callback was created for.
     */
    override fun onLoadFailed(e: Exception) {
        val generator = d_3 as b0
        val loadData = c_3 as com.bumptech.glide.load.model.ModelLoader.LoadData<*>
        // The callback is ignored unless this load is still the generator's current one, so
        // results from a load that was replaced or cancelled are dropped. The same guard is in
        // onDataReady.
        if (generator.g_3 != null && generator.g_3 === loadData) {
            val fetcher = loadData.fetcher
            generator.c.c(
                generator.h,
                e,
                fetcher,
                fetcher.dataSource
            )
        }
    }

    /**
     * Cacheable data is stored on the generator and a reschedule is requested through c.l(). Null
     * or non-cacheable data goes straight to the callback with its source key and data source.
     */
    override fun onDataReady(data: Any?) {
        val generator = d_3 as b0
        val loadData = c_3 as com.bumptech.glide.load.model.ModelLoader.LoadData<*>
        if (generator.g_3 != null && generator.g_3 === loadData) {
            val strategy = generator.b.p
            if (data != null && strategy.isDataCacheable(loadData.fetcher.dataSource)) {
                generator.f = data
                generator.c.l()
            } else generator.c.a(loadData.sourceKey, data, loadData.fetcher, loadData.fetcher.dataSource, generator.h)
        }
    }

    /**
     * Percent-encodes one name and one value by the form-body rules and appends them at the same
     * index of the two kind-28 lists. The lists must stay the same length for later pairing.
     */
    fun i(name: String, value: String) {
        (c_3 as ArrayList<String>).add(
            okhttp3.FormBody.Builder().add(
                name, ""
            ).build().encodedName(0)
        )
        (d_3 as ArrayList<String>).add(
            okhttp3.FormBody.Builder().add(
                "", value
            ).build().encodedValue(0)
        )
    }

    /**
     * Wraps the drawable's bitmap with the bitmap pool from c_3 and delegates to the bitmap
     * encoder in d_3. The result is whatever that encoder returns.
     */
    override fun encode(resource: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        val drawableResource = resource
        val bitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource(
            (drawableResource.get() as BitmapDrawable).bitmap,
            c_3 as com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
        )
        return (d_3 as com.bumptech.glide.load.resource.bitmap.BitmapEncoder).encode(
            bitmapResource,
            file,
            options
        )
    }

    /**
     * Always reports the transformed strategy, whatever the options.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Appends a value under a key in the grouped linked map. A key seen for the first time gets a
     * new entry at the tail, just before the head sentinel, and is added to the map. Values for
     * one key form a list that s and E pop from the end.
     */
    fun C(key: com.bumptech.glide.load.engine.bitmap_recycle.h, value: Any?) {
        val map =
            d_3 as HashMap<com.bumptech.glide.load.engine.bitmap_recycle.h?, com.bumptech.glide.load.engine.bitmap_recycle.c?>
        // An existing entry is reused, and a() is called on the passed key. The map keeps the key
        // object it already holds.
        var entry = map[key]
        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.c(key)
            entry.d = entry
            val head = c_3 as com.bumptech.glide.load.engine.bitmap_recycle.c
            // Links the entry between the current last entry (head.d) and the head. Here d is the
            // previous link and c the next.
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d!!.c = entry
            map[key] = entry
        } else key.a()
        // The value list is created lazily, so an entry can exist with a null list. s, E and
        // toString treat that as empty.
        if (entry.b == null) entry.b = ArrayList()
        entry.b!!.add(value)
    }

    override fun onAdFailed(error: TPAdError?) {
        Log.d("UUU", "Interstitial:" + error?.errorMsg)
    }

    /**
     * The ad is shown only if it reports ready when the load callback arrives, on the Activity
     * stored in d_3. Otherwise nothing happens.
     */
    override fun onAdLoaded(info: TPAdInfo) {
        Log.i("UUU", "showInterstitialAd onAdLoaded:")
        val interstitial = c_3 as TPInterstitial
        if (interstitial.isReady) interstitial.showAd(
            d_3 as Activity, null
        )
    }

    override fun onAdImpression(info: TPAdInfo) {

    }

    override fun onAdClicked(info: TPAdInfo) {

    }

    override fun onAdClosed(info: TPAdInfo) {

    }

    override fun onObtainBounds() {
        val stream = c_3 as com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
        // The stream's mark limit is set to its buffer length while holding the stream's monitor.
        synchronized(stream) { stream.fixMarkLimit() }
    }

    /**
     * Pops the most recently added value for a key, or returns null. Either way, the key's entry
     * moves to just after the head. A key asked for but never filled still gets an empty entry,
     * which E later removes.
     */
    fun s(key: com.bumptech.glide.load.engine.bitmap_recycle.h): Any? {
        val map =
            d_3 as HashMap<com.bumptech.glide.load.engine.bitmap_recycle.h?, com.bumptech.glide.load.engine.bitmap_recycle.c?>
        var entry = map[key]
        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.c(key)
            map[key] = entry
        } else key.a()
        // move the entry to the front of the list
        entry.d!!.c = entry.c
        entry.c!!.d = entry.d
        val head = c_3 as com.bumptech.glide.load.engine.bitmap_recycle.c
        // Relinks the entry between the head and the old first entry. The list order thus runs
        // from most recently requested at the front to least recently requested at the tail.
        entry.d = head
        entry.c = head.c
        head.c!!.d = entry
        entry.d!!.c = entry
        val size = if (entry.b != null) entry.b!!.size else 0
        // Values come back last-in-first-out. Example: after C(k, x) and C(k, y), s(k) returns y,
        // then x, then null.
        return if (size > 0) entry.b!!.removeAt(size - 1) else null
    }

    override fun onAdVideoEnd(info: TPAdInfo) {

    }

    override fun onAdVideoError(info: TPAdInfo?, error: TPAdError?) {

    }

    override fun onAdVideoStart(info: TPAdInfo) {

    }

    /**
     * Returns the cached serializer for a class, calling the factory in c_3 at most once per
     * cached result. The result is wrapped in j so that a null serializer is also cached.
     */
    fun t(type: kotlin.reflect.KClass<*>): kotlinx.serialization.KSerializer<*>? {
        // Kind 24 keeps one soft reference per class in a p store. The garbage collector may clear
        // it, and the serializer is then rebuilt on the next call.
        if (b_4 == 24) {
            val reference = (d_3 as kotlinx.serialization.internal.p).get(
                type.java
            ) as r0
            var cached = reference.a.get()
            // Double-checked under the reference's monitor, so threads racing on the same class
            // build at most one value while the reference is set.
            if (cached == null) synchronized(reference) {
                cached = reference.a.get()
                if (cached == null) {
                    cached = kotlinx.serialization.internal.j(
                        (c_3 as Function1<kotlin.reflect.KClass<*>, kotlinx.serialization.KSerializer<*>?>).invoke(type)
                    )
                    reference.a = SoftReference(cached)
                }
            }
            return (cached as kotlinx.serialization.internal.j).a
        } else {
            // Other kinds use a plain ConcurrentHashMap. Racing threads may each call the factory,
            // but putIfAbsent makes all of them return the first value stored.
            val cache = d_3 as ConcurrentHashMap<Any, Any>
            val javaClass = type.java
            var cached = cache[javaClass]
            if (cached == null) {
                cached = kotlinx.serialization.internal.j(
                    (c_3 as Function1<kotlin.reflect.KClass<*>, kotlinx.serialization.KSerializer<*>?>).invoke(type)
                )
                val existing = cache.putIfAbsent(javaClass, cached!!)
                if (existing != null) cached = existing
            }
            return (cached as kotlinx.serialization.internal.j).a
        }
    }

    override fun toString(): String {
        // Kind 5 lists the entries from head to tail as {key:count} pairs, for example
        // "GroupedLinkedMap( {k1:2}, {k2:0} )", and "GroupedLinkedMap(  )" when empty. Other kinds
        // use the default text.
        if (b_4 == 5) {
            val sb = StringBuilder("GroupedLinkedMap( ")
            val head = c_3 as com.bumptech.glide.load.engine.bitmap_recycle.c
            var entry = head.c!!
            var isAdded = false
            while (entry != head) {
                sb.append('{')
                sb.append(entry.a)
                sb.append(':')
                sb.append(if (entry.b != null) entry.b!!.size else 0)
                sb.append("}, ")
                entry = entry.c!!
                isAdded = true
            }
            // Trims the trailing ", " left after the last pair.
            if (isAdded) {
                sb.delete(sb.length - 2, sb.length)
            }
            sb.append(" )")
            return sb.toString()
        } else {
            return super.toString()
        }
    }

    /**
     * Like t, but the cache key also includes the type arguments. The returned value is a Result,
     * so a factory exception is cached and returned as a failure rather than thrown.
     */
    fun u(
        type: kotlin.reflect.KClass<*>,
        list: ArrayList<*>
    ): Any? {
        // Kind 25 keeps the per-class argument cache behind a soft reference, rebuilt empty if the
        // garbage collector clears it. Other kinds keep it in a ConcurrentHashMap forever.
        if (b_4 == 25) {
            val reference = (d_3 as kotlinx.serialization.internal.p).get(
                type.java
            ) as r0
            var cached = reference.a.get()
            if (cached == null) synchronized(reference) {
                cached = reference.a.get()
                if (cached == null) {
                    cached = kotlinx.serialization.internal.w0()
                    reference.a = SoftReference(cached)
                }
            }
            val typeCache = cached as kotlinx.serialization.internal.w0
            val keys = ArrayList<Any>(list.size)
            // Each KType is wrapped in j0 before use, so the list works as a map key built from
            // the type arguments in order.
            for (item in list) keys.add(j0(item as kotlin.reflect.KType))
            var result = typeCache.a[keys]
            if (result == null) {
                val serializer = try {
                    Result.success((c_3 as Function2<kotlin.reflect.KClass<*>, ArrayList<*>, kotlinx.serialization.KSerializer<*>?>).invoke(
                        type,
                        list
                    ))
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                val boxed: Any = serializer
                // If another thread stored a result for the same arguments first, that one is
                // returned and this one is discarded.
                result = typeCache.a.putIfAbsent(keys, boxed) ?: boxed
            }
            return result
        } else {
            val cache = d_3 as ConcurrentHashMap<Any, Any>
            val javaClass = type.java
            var cached = cache[javaClass]
            if (cached == null) {
                cached = kotlinx.serialization.internal.w0()
                val existing = cache.putIfAbsent(javaClass, cached!!)
                if (existing != null) cached = existing
            }
            val typeCache = cached as kotlinx.serialization.internal.w0
            val keys = ArrayList<Any>(list.size)
            for (item in list) keys.add(j0(item as kotlin.reflect.KType))
            var result = typeCache.a[keys]
            if (result == null) {
                val serializer = try {
                    Result.success((c_3 as Function2<kotlin.reflect.KClass<*>, ArrayList<*>, kotlinx.serialization.KSerializer<*>?>).invoke(
                        type,
                        list
                    ))
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                val boxed: Any = serializer
                result = typeCache.a.putIfAbsent(keys, boxed) ?: boxed
            }
            return result
        }
    }

    /**
     * Kind 15 ignores the URL and reports a successful consume with code 0 and the token held in
     * c_3. Every other kind runs a GET with 20-second timeouts and reports the body or an error
     * code to the listener in c_3.
     */
    override fun a(url: String) {
        if (b_4 == 15) {
            val billing = d_3 as LoginSession
            billing.notifyConsume(
                billing.resultBuilder.setResponseCode(0)
                    .setDebugMessage("consume purchase success")
                    .build(),
                c_3 as String
            )
            return
        }
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            // Redirects are not followed automatically. A 302 is handled by hand below; 301, 303
            // and 307 fall into the failure branch.
            conn.instanceFollowRedirects = false
            conn.connectTimeout = 20000
            conn.readTimeout = 20000
            conn.connect()
            val responseCode = conn.responseCode
            when (responseCode) {
                200 -> {
                    // The helper may unwrap gzip or return null. The body is read line by line and
                    // joined without line separators.
                    val inputStream = a(conn)
                    val inputStreamReader = InputStreamReader(inputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    val sb = StringBuilder()
                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        sb.append(line)
                    }
                    bufferedReader.close()
                    inputStreamReader.close()
                    inputStream?.close()
                    val str = sb.toString()
                    if (str == null) {
                        a(10, "result parse error! resultStr=$sb")
                    } else {
                        // A null listener means a successful body is read and then dropped without
                        // a callback.
                        val listener = c_3 as com.tp.adx.sdk.tracking.a_2?
                        if (listener != null) {
                            Log.d("InnerLog", "request success = $url")
                            listener.a.onSuccess(str)
                        }
                    }
                }

                302 -> {
                    val toLocation = conn.getHeaderField("Location")
                    if (toLocation != null) {
                        val finalLocation = if (toLocation.startsWith("http")) toLocation else URL(URL(url), toLocation).toString()
                        a(finalLocation)
                    } else a(responseCode, "302 but Location is null")
                }

                else -> a(responseCode, "http failed!")
            }
        } catch (e: ConnectTimeoutException) {
            // Failures map to codes passed to a(code, message): a connect timeout gives 3, unknown
            // host, refused connection or socket timeout give 7, and anything else gives 48.
            a(3, e.message)
        } catch (e: UnknownHostException) {
            a(7, e.message)
        } catch (e: ConnectException) {
            a(7, e.message)
        } catch (e: SocketTimeoutException) {
            a(7, e.message)
        } catch (e: Throwable) {
            e.printStackTrace()
            a(48, e.message)
        } finally {
            // Every call closes its own connection. On a 302 the inner request finishes before the
            // outer connection is disconnected.
            conn?.disconnect()
        }
    }

    /**
     * Kind 15 reports the code and message with an empty token. Other kinds log and pass both to
     * the listener's onFailed, if there is a listener.
     */
    override fun a(code: Int, message: String?) {
        if (b_4 == 15) {
            val billing = d_3 as LoginSession
            billing.notifyConsume(billing.resultBuilder.setResponseCode(code).setDebugMessage(message).build(), "")
            return
        }
        Log.d("InnerLog", "base http request error msg : $message")
        val request = c_3 as com.tp.adx.sdk.tracking.a_2?
        if (request != null) {
            val listener: InnerTrackingManager.InnerTrackingListener? = request.a
            listener?.onFailed(code, message)
        }
    }

    /**
     * Returns the ids of work specs that depend on the given prerequisite. As in A, a null id
     * finds nothing.
     */
    fun v(prerequisiteId: String?): ArrayList<String> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (prerequisiteId == null) statement.bindNull(1)
        else statement.bindString(1, prerequisiteId)
        val db = c_3 as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(statement)
        try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close(); statement.release()
        }
    }

    /**
     * Returns the stored long for a preference key, or null when there is no row or the column is
     * NULL. Only the first row is read.
     */
    fun w(key: String?): Long? {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        if (key == null) statement.bindNull(1) else statement.bindString(1, key)
        val db = c_3 as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(statement)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close(); statement.release()
        }
    }

    /**
     * Returns the mutable list for a bucket, creating it and recording the name on first use. The
     * method is synchronized on this instance, as y is, so names and lists stay consistent.
     */
    @Synchronized
    fun x(bucket: String): MutableList<Any?> {
        val names = c_3 as ArrayList<String>
        // Names keep the order of first use, which fixes the order y walks the buckets. A repeated
        // name is not added again.
        if (!names.contains(bucket)) names.add(bucket)
        val map = d_3 as HashMap<String, MutableList<Any?>>
        var list = map[bucket]
        if (list == null) {
            list = ArrayList()
            map[bucket] = list
        }
        return list
    }

    /**
     * Collects, without duplicates, every registered resource class whose entry's data class
     * accepts dataClass and whose resource class is a subtype of resourceClass. Buckets are
     * searched in name order. Example: an entry (InputStream, Bitmap) matches dataClass
     * InputStream with resourceClass Object.
     */
    @Synchronized
    fun y(
        dataClass: Class<*>,
        resourceClass: Class<*>
    ): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        val names = c_3 as ArrayList<String>
        for (name in names) {
            val entries = (d_3 as HashMap<String, List<com.bumptech.glide.provider.c>>)[name]
            if (entries == null) continue
            for (entry in entries) if (entry.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(
                    entry.b
                ) && !list.contains(entry.b)
            ) list.add(
                entry.b
            )
        }
        return list
    }

    fun D(safeKey: String?) {
        val lock: com.bumptech.glide.load.engine.cache.b
        // The lookup, decrement and removal happen under this instance's monitor, so concurrent
        // releases of the same key cannot both remove it.
        synchronized(this) {
            val value = (c_3 as HashMap<String?, Any?>)[safeKey]
            com.bumptech.glide.util.Preconditions.checkNotNull(value, "Argument must not be null")
            lock = value as com.bumptech.glide.load.engine.cache.b
            val count = lock.b
            // Releasing more times than the lock was acquired fails here before the count goes
            // below zero.
            if (count < 1) throw IllegalStateException(
                "Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${lock.b}"
            )
            lock.b = count - 1
            // At zero holders, the lock leaves the map and is kept for reuse, but only while fewer
            // than 10 spares are queued. Extra ones are dropped.
            if (lock.b == 0) {
                val removed = (c_3 as HashMap<String?, Any?>).remove(safeKey) as com.bumptech.glide.load.engine.cache.b
                if (removed != lock) throw IllegalStateException(
                    "Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey"
                )
                val pool = d_3
                val queue = pool as ArrayDeque<com.bumptech.glide.load.engine.cache.b>
                synchronized(queue) {
                    if (queue.size < 10) queue.offer(removed)
                }
            }
        }
        // The actual unlock happens after this instance's monitor is released, so a thread waiting
        // on the lock never holds that monitor.
        lock.a.unlock()
    }

    /**
     * Maps a cache key to a lowercase hex string of its digest. The LRU cache is read and written
     * under its own monitor, but the digest is computed outside it, so two threads may compute the
     * same string.
     */
    fun z(key: com.bumptech.glide.load.Key): String {
        var safeKey: String?
        synchronized(c_3!!) {
            safeKey = (c_3 as com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String?>).get(key)
        }
        if (safeKey == null) {
            // A digest container is borrowed from the pool and always returned in the finally
            // block, even if hashing throws.
            val container = (d_3 as Pools.Pool<com.bumptech.glide.load.engine.cache.g>).acquire()!!
            try {
                key.updateDiskCacheKey(container.b)
                val bytes = container.b.digest()
                // 64 chars holds two hex digits per byte for a 32-byte digest.
                val hexChars = CharArray(64)
                // Filling the character buffer and copying it into a String happen under one lock.
                synchronized(hexChars) {
                    for (index in bytes.indices) {
                        val value = bytes[index].toInt()
                        val position = index * 2
                        val digits = "0123456789abcdef".toCharArray()
                        // Each byte becomes its high nibble then its low nibble. Example: the byte
                        // 0xA5 gives 'a' then '5'.
                        hexChars[position] = digits[(value and 255) ushr 4]
                        hexChars[position + 1] = digits[value and 15]
                    }
                    safeKey = String(hexChars)
                }
            } finally {
                (d_3 as Pools.Pool<com.bumptech.glide.load.engine.cache.g>).release(container)
            }
        }
        // The value is put back even after a cache hit, which counts as fresh use in the LRU
        // order.
        synchronized(c_3!!) {
            (c_3 as com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String?>).put(key, safeKey)
            return safeKey!!
        }
    }

    /**
     * Removes and returns a value from the least recently requested entry that has one, searching
     * from the tail towards the head. Empty entries met on the way are unlinked and removed from
     * the map. Returns null when no entry holds a value.
     */
    fun E(): Any? {
        val head = c_3 as com.bumptech.glide.load.engine.bitmap_recycle.c
        var entry = head.d!!
        while (entry != head) {
            val last = if (entry.b != null && entry.b!!.size > 0) entry.b!!.removeAt(entry.b!!.size - 1) else null
            if (last != null) return last
            // drop the empty entry from the list and the map
            val previous = entry.d!!
            previous.c = entry.c
            entry.c!!.d = previous
            (d_3 as HashMap<com.bumptech.glide.load.engine.bitmap_recycle.h?, com.bumptech.glide.load.engine.bitmap_recycle.c?>).remove(
                entry.a
            )
            // a() is called on the key of each entry dropped here.
            entry.a.a()
            entry = entry.d!!
        }
        return null
    }

    /** Ends a kind-21 collection early; b is the collector that raised it. */
    private class AbortFlow(@JvmField val b: Any) : kotlinx.coroutines.CancellationException("Flow was aborted")

    companion object {
        /**
         * Removes banned keys from the object in place through its key iterator. Nothing happens
         * when the object is null or the set is empty. An exception during removal is logged and
         * leaves the keys removed so far gone.
         */
        @JvmStatic
        fun g(jsonObject: JSONObject?, bannedParams: HashSet<String?>?) {
            if (jsonObject == null || bannedParams!!.size == 0) {
                LogUtil.c(
                    "PubSubTrackLocalImp",
                    "jsonObject is null or bannedParams is empty"
                )
                return
            }
            LogUtil.c(
                "PubSubTrackLocalImp",
                "jsonObject: " + jsonObject.toString() + ", bannedParams: " + bannedParams.toString()
            )
            try {
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (bannedParams.contains(key)) {
                        keys.remove()
                    }
                }
            } catch (e: Exception) {
                LogUtil.h(
                    "PubSubTrackLocalImp",
                    "filterParams error：".plus(e.toString())
                )
            }
        }

        /**
         * Takes the part at index 4 (the fifth) of the dot-split first argument and returns true
         * if it appears in the comma-split second argument. Example: "a.b.c.d.e7" with "e7,x"
         * gives true. An empty second argument always gives true; an empty first argument then
         * gives false.
         */
        @JvmStatic
        fun j(packageName: String?, ids: String?): Boolean {
            if (TextUtils.isEmpty(ids)) {
                return true
            } else if (TextUtils.isEmpty(packageName)) {
                return false
            }
            try {
                val units = Pattern.compile("\\.").split(packageName!!)
                // Fewer than five dot-separated parts can never match, so the result is false.
                if (units.size >= 5) {
                    var idList: List<String>? = null
                    if (!TextUtils.isEmpty(ids)) {
                        try {
                            val micUnits = Pattern.compile(",").split(ids!!)
                            if (micUnits.isNotEmpty()) {
                                idList = Arrays.asList(*micUnits)
                            }
                        } catch (e: Exception) {
                            LogUtil.h(
                                "com.ot.pubsub.util.s",
                                "StringToList error: " + e.message
                            )
                            idList = null
                        }
                    }
                    if (idList != null && idList.contains(units[4])) {
                        return true
                    }
                }
            } catch (e: Exception) {
                LogUtil.h(
                    "PubSubTrackLocalImp",
                    "isMatchId error：".plus(e.toString())
                )
            }
            return false
        }

        /**
         * Returns the event's disable_log value from config. A missing config, or any exception,
         * gives false, so the event is tracked.
         */
        @JvmStatic
        fun m(appId: String?, eventName: String?): Boolean {
            var disableEventTracking = false
            try {
                val configDbManager = com.ot.pubsub.b.f.a
                try {
                    // getBoolean throws when the key is absent. The inner catch logs it and the
                    // result stays false.
                    val config = configDbManager.f(appId, eventName)
                    if (config == null) {
                        LogUtil.c(
                            "ConfigDbManager",
                            "config not available, use default value"
                        )
                    } else {
                        disableEventTracking = config.getBoolean("disable_log")
                    }
                } catch (e: Exception) {
                    LogUtil.c("ConfigDbManager", "getBoolean: ".plus(e.toString()))
                }
            } catch (e: Exception) {
                LogUtil.h(
                    "PubSubTrackLocalImp",
                    "isDisableTrackForEvent error: ".plus(e.toString())
                )
            }
            return disableEventTracking
        }

        /**
         * Returns true when sampling says to skip the event. The sample is a percentage, 100 by
         * default. It is compared with a 0–99 bucket taken from the device identifier's hash, so
         * the same identifier always lands in the same bucket.
         */
        @JvmStatic
        fun n(appId: String?, tag: String?): Boolean {
            val configDbManager = com.ot.pubsub.b.f.a
            var sample: Long = 100
            if (!TextUtils.isEmpty(appId)) {
                run lookup@{
                    val map = configDbManager.d as ConcurrentHashMap<String?, Any?>
                    try {
                        // The app's config is loaded into the shared map on first use. If it is
                        // still absent afterwards, the default of 100 stays.
                        if (map[appId] == null) {
                            configDbManager.e(appId)
                        }
                        if (map[appId] != null) {
                            val eventSample = configDbManager.a(appId, tag, "sample", -1)
                            // -1 means the event has no sample of its own, so the app's common
                            // sample is used instead.
                            if (eventSample == -1) {
                                val eventConfig = map[appId] as com.ot.pubsub.b.i?
                                if (eventConfig != null) {
                                    LogUtil.c("ConfigDbManager", "will return common sample " + eventConfig.b)
                                    sample = eventConfig.b.toLong()
                                    return@lookup
                                }
                            }
                            LogUtil.c(
                                "ConfigDbManager",
                                "will return event sample $eventSample"
                            )
                            sample = eventSample.toLong()
                            return@lookup
                        }
                    } catch (e: Exception) {
                        LogUtil.h(
                            "ConfigDbManager",
                            "getAppEventSample".plus(e.toString())
                        )
                    }
                    LogUtil.c("ConfigDbManager", "will return def sample")
                }
            }
            val context = com.ot.pubsub.util.AppContext.context
            var shouldUpload = false
            // The identifier comes from the cached value when it is non-empty. Otherwise the
            // advertising identifier service is queried below.
            var imeiMd5: String?
            if (!TextUtils.isEmpty(com.ot.pubsub.util.b.a)) {
                imeiMd5 = com.ot.pubsub.util.b.a
            } else {
                var available = false
                try {
                    // The store package must be installed before binding. If it is not, the limit
                    // flag stays false.
                    context.packageManager.getPackageInfo("com.android.vending", 16384)
                    available = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                var limit = false
                if (!available) {
                    LogUtil.c(
                        "GAIDClient",
                        "Google play service is not available"
                    )
                } else {
                    val adConn = com.ot.pubsub.util.a_2(0)
                    try {
                        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                        intent.setPackage("com.google.android.gms")
                        // A non-zero int in the reply sets the limit flag. A failed bind, a null
                        // binder or an exception leaves the flag false.
                        if (context.bindService(intent, adConn, Context.BIND_AUTO_CREATE)) {
                            val binder: IBinder? = adConn.l()
                            if (binder != null) {
                                val data = Parcel.obtain()
                                val reply = Parcel.obtain()
                                try {
                                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                                    data.writeInt(1)
                                    binder.transact(2, data, reply, 0)
                                    reply.readException()
                                    limit = reply.readInt() != 0
                                } finally {
                                    reply.recycle()
                                    data.recycle()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e(
                            "GAIDClient",
                            "Query Google isLimitAdTrackingEnabled failed ", e
                        )
                    } finally {
                        context.unbindService(adConn)
                    }
                }
                // When the limit flag is false, the service is bound a second time to read the
                // identifier string. When the flag is true, the identifier is left empty.
                if (!limit) {
                    imeiMd5 = ""
                    var storeAvailable = true
                    try {
                        context.packageManager.getPackageInfo("com.android.vending", 16384)
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogUtil.c(
                            "GAIDClient",
                            "Google play service is not available"
                        )
                        storeAvailable = false
                    }
                    if (storeAvailable) {
                        val adConn = com.ot.pubsub.util.a_2(0)
                        try {
                            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                            intent.setPackage("com.google.android.gms")
                            if (context.bindService(intent, adConn, Context.BIND_AUTO_CREATE)) {
                                val binder: IBinder? = adConn.l()
                                if (binder != null) {
                                    val data = Parcel.obtain()
                                    val reply = Parcel.obtain()
                                    try {
                                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                                        binder.transact(1, data, reply, 0)
                                        reply.readException()
                                        imeiMd5 = reply.readString()
                                    } finally {
                                        reply.recycle()
                                        data.recycle()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.e(
                                "GAIDClient",
                                "Query Google ADID failed ", e
                            )
                        } finally {
                            context.unbindService(adConn)
                        }
                    }
                    // Only a non-empty identifier is cached, so an empty result leads to another
                    // query on a later call.
                    if (!TextUtils.isEmpty(imeiMd5)) {
                        com.ot.pubsub.util.b.a = imeiMd5
                    } else {
                        imeiMd5 = ""
                    }
                } else {
                    imeiMd5 = ""
                }
            }
            // Example: with sample 30, a hash whose absolute value ends in 42 gives bucket 42, and
            // 30 > 42 is false, so the event is skipped. A sample of 100 passes every bucket from
            // 0 to 99.
            val hashValue = (Math.abs(imeiMd5.hashCode()) % 100).toLong()
            if (sample > hashValue) {
                shouldUpload = true
            }
            LogUtil.c(
                "PubSubTrackLocalImp",
                "shouldUploadBySampling $tag,  shouldUpload=$shouldUpload, sample=$sample, val=$hashValue"
            )
            return !shouldUpload
        }

        /**
         * Decodes the source with a header listener that applies the requested size and options.
         * Only an animated drawable is accepted, wrapped in a0 with mode 2; any other drawable
         * type raises IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun q(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: Options
        ): a0 {
            val drawable =
                ImageDecoder.decodeDrawable(source, com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener(width, height, options))
            if (drawable is AnimatedImageDrawable) {
                return a0(drawable, 2)
            } else {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
        }

        /**
         * Returns the response body stream, unwrapped from gzip when both the header and the first
         * bytes agree. It returns null when the stream cannot be opened; HttpURLConnection throws
         * on error statuses, and that exception is swallowed here.
         */
        @JvmStatic
        fun a(conn: HttpURLConnection): InputStream? {
            var inputStream: InputStream? = null
            try {
                inputStream = conn.inputStream
            } catch (e: Exception) {
            }
            if ("gzip".equals(conn.getHeaderField("Content-Encoding"), ignoreCase = true)) {
                try {
                    // peek at the first two bytes to confirm the gzip header
                    val bs = ByteArray(2)
                    val bufferedIs = BufferedInputStream(inputStream)
                    // mark and reset let the two header bytes be read and then put back, so the
                    // gzip reader or the caller still sees them.
                    bufferedIs.mark(2)
                    val n = bufferedIs.read(bs)
                    bufferedIs.reset()
                    // The two bytes are combined little-endian to compare with the standard gzip
                    // magic value.
                    val head = (bs[0].toInt() and 0xff) or ((bs[1].toInt() shl 8) and 0xff00)
                    // A gzip header without the magic bytes, or an empty body, returns the
                    // buffered raw stream unchanged.
                    inputStream = if (n != -1 && head == GZIPInputStream.GZIP_MAGIC) {
                        GZIPInputStream(bufferedIs)
                    } else {
                        bufferedIs
                    }
                } catch (e: Exception) {
                }
            }
            return inputStream
        }
    }
}
