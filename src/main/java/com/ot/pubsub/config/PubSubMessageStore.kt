/*
 * Serves as a multi-purpose adapter: each instance holds one integer kind and one untyped target,
 * and every interface method casts target to the type it needs, with kind choosing the branch
 * where a method has several. The companion object builds a single store whose target is an
 * EventDatabaseHelper. addEventToDatabase validates, encrypts and inserts event rows into the
 * "othbpubsub" table. queryMessages reads them back in priority order and decrypts them in
 * batches, and clearTable empties the table; insert and clear both update the shared needsReload
 * flag. The remaining methods forward to target for window insets, emoji text, Glide fetchers and
 * loaders, media3 cue parsing and loader errors, menu callbacks, purchase callbacks and billing
 * results.
 */
package com.ot.pubsub.config

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.LoaderErrorThrower

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.util.pool.FactoryPools
import com.iap.common.listener.H5CallbackListener
import com.iap.common.model.LoginSession
import com.iap.common.model.ResultDispatchTask
import com.mm.mapcompass.MainActivity
import com.mm.mapcompass.MainActivityTask
import com.mm.mapcompass.R
import com.mm.paylib.xiaomi.PurchaseCallback
import com.ot.pubsub.crypto.CipherKeyProvider
import com.ot.pubsub.crypto.CipherUtil
import com.ot.pubsub.model.EventMessage
import com.ot.pubsub.model.PubSubMessage
import com.ot.pubsub.store.EventDatabaseHelper
import com.ot.pubsub.util.AppContext
import com.ot.pubsub.util.LogUtil
import com.tp.adx.sdk.InnerSplashMgr
import com.tp.adx.sdk.common.GlobalInner
import com.tp.adx.sdk.common.InnerTaskManager
import com.tp.adx.sdk.event.InnerSendEventMessage
import com.xiaomi.billingclient.api.BillingResult

import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

class PubSubMessageStore : MenuPresenter.Callback, LoaderErrorThrower, FactoryPools.Factory<Any?>,
    ModelLoaderFactory<Uri, InputStream>, AssetUriLoader.AssetFetcherFactory<InputStream>,
    UriLoader.LocalUriFetcherFactory<InputStream>, H5CallbackListener, PurchaseCallback, com.tp.adx.sdk.ui.d {

    /**
     * Fixed by each constructor and read by a(), a(String?) and build(MultiModelLoaderFactory) to
     * pick a branch; the view constructors use 4 and the TextView constructor uses 7.
     */
    @JvmField
    val kind: Int
    /**
     * The single delegate of this instance; a method that casts it to a type it does not hold
     * throws ClassCastException unless that method catches the exception.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null; getInstance uses this form and then assigns the database helper itself.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    /**
     * Picks a default target: kind 14 gets the ParsableByteArray that l() reuses for every sample,
     * kind 20 gets an empty HashMap, and any other kind gets an AtomicInteger at 0.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            14 -> this.target = ParsableByteArray()
            20 -> this.target = HashMap<Any, Any>()
            else -> {
                this.target = AtomicInteger(0)
            }
        }
    }
    /**
     * Stores the compat insets controller that ViewCompat returns for the view, which can be null
     * when the view is not attached to a window.
     */
    constructor(view: View) {
        kind = 4
        if (Build.VERSION.SDK_INT >= 30) {
            val insetsImpl = ViewCompat.getWindowInsetsController(view)
            target = insetsImpl
        } else {
            this.target = ViewCompat.getWindowInsetsController(view)
        }
    }
    /**
     * Wraps an existing platform controller in the compat type, so callers see the same target
     * type as with the View constructor.
     */
    constructor(controller: WindowInsetsController) {
        kind = 4
        val insetsImpl = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(controller)
        this.target = insetsImpl
    }
    /**
     * The helper keeps a reference to the TextView, so this instance is tied to that one view.
     */
    constructor(view: TextView) {
        kind = 7
        this.target = EmojiTextViewHelper(view)
    }

    companion object {

        @Volatile
        @JvmField
        var instance: PubSubMessageStore? = null

        /**
         * Shared by every instance through the companion; a successful insert sets it to false and
         * clearTable sets it to true.
         */
        @Volatile
        @JvmField
        var needsReload = false

        /**
         * Uses double-checked locking on the class object, so concurrent first calls create one
         * store only. It opens "othbpubsub.db" through EventDatabaseHelper and submits a task to
         * TaskExecutor that touches writableDatabase, so opening, creating or upgrading the
         * database can happen before the first insert or query.
         */
        @JvmStatic
        fun getInstance(): PubSubMessageStore {
            if (instance == null) {
                synchronized(PubSubMessageStore::class.java) {
                    if (instance == null) {
                        val store = PubSubMessageStore(0, false)
                        val context: Context = AppContext.getContext()
                        store.target = EventDatabaseHelper(context, "othbpubsub.db", null, 1, 2)
                        TaskExecutor.execute { store.target.let { (it as EventDatabaseHelper).writableDatabase } }
                        instance = store
                    }
                }
            }

            // Not null here, because either the first check or the synchronized block has assigned
            // the instance.
            return instance!!
        }

        /**
         * Must derive the key exactly as addEventToDatabase does, or stored rows cannot be read
         * back; the decrypted bytes are decoded as UTF-8 because that is Kotlin's default charset
         * for String(ByteArray).
         */
        @JvmStatic
        fun decryptPayload(data: ByteArray): String {
            val key: ByteArray = CipherKeyProvider.buildKey(CipherKeyProvider.getKeySeed()).toByteArray()
            return String(CipherUtil.decrypt(data, key))
        }

        /**
         * Holds the helper's monitor for the whole check and insert, so inserts from different
         * threads run one at a time. Any exception is logged and swallowed, so the caller never
         * learns whether the row was stored.
         */
        @JvmStatic
        fun addEventToDatabase(store: PubSubMessageStore, projectId: String?, topic: String?, message: EventMessage, attributes: HashMap<*, *>?) {
            try {
                val helper = store.target as EventDatabaseHelper
                synchronized(helper) {
                    var valid: Boolean
                    try {
                        // A message is stored only if its body is a JSON object with both "H" and
                        // "B" keys, appId and packageName are non-empty, and projectId and topic are
                        // non-empty.
                        val body = message.body
                        valid = body != null && body.has("H") && body.has("B")
                                && !TextUtils.isEmpty(message.appId) && !TextUtils.isEmpty(message.packageName)
                    } catch (e: Exception) {
                        LogUtil.i("BaseMessage", "check event isValid error, ", e)
                        valid = false
                    }
                    // A rejected message is dropped; it is logged only when the LogUtil.e switch
                    // is on.
                    if (!valid || TextUtils.isEmpty(projectId) || TextUtils.isEmpty(topic)) {
                        val sb = "addEventToDatabase message is inValid. topic:" + topic + ", data EventName:" + message.eventName
                        if (LogUtil.e) {
                            LogUtil.d("OT-PubSub-" + "MessageOTManager", sb, 1)
                        }
                    } else {
                        val data = message.body.toString()
                        // Every row written here is marked with gzipandencrypt set to 1, and its
                        // data column holds the encrypted bytes, not the JSON text.
                        val key = CipherKeyProvider.buildKey(CipherKeyProvider.getKeySeed()).toByteArray()
                        val gzipAndEncrypt = CipherUtil.encrypt(data.toByteArray(), key)
                        // The limit applies to the encrypted size. For example, a body that
                        // encrypts to 600000 bytes is discarded with only a log line, while one of
                        // 512000 bytes is kept.
                        if (gzipAndEncrypt.size > 512000) {
                            LogUtil.h("MessageOTManager", "Too large data, discard ***")

                        } else {
                            val db: SQLiteDatabase = (store.target as EventDatabaseHelper).writableDatabase
                            val values = ContentValues()
                            values.put("appid", message.appId)
                            values.put("package", message.packageName)
                            values.put("event_name", message.eventName)
                            values.put("projectid", projectId)
                            values.put("topic", topic)
                            // A null attributes map is stored the same way as an empty map.
                            values.put("attribute", com.bumptech.glide.f.d(attributes ?: HashMap<Any, Any>()))
                            values.put("gzipandencrypt", 1)
                            values.put("timestamp", System.currentTimeMillis())
                            values.put("data", gzipAndEncrypt)
                            values.put("priority", message.priority)
                            // SQLiteDatabase.insert reports failure by returning -1 rather than
                            // throwing.
                            val row = db.insert("othbpubsub", null, values)

                            LogUtil.c("MessageOTManager", "DB-Thread: addOTMessageToDatabase , row=$row")
                            // Only a successful insert logs the row count (when debug logging is
                            // on) and resets needsReload.
                            if (row != -1L) {
                                if (LogUtil.e) {
                                    LogUtil.c("MessageOTManager", "添加后，DB 中事件个数为 " + DatabaseUtils.queryNumEntries((store.target as EventDatabaseHelper).readableDatabase, "othbpubsub"))
                                }

                                store.setNeedsReload(false)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.i("MessageOTManager", "addEvent exception: ", e)
            }
        }
    }

    /**
     * Returns false for every input, including null.
     */
    fun isAllowed(value: String?): Boolean {
        return false
    }

    /**
     * For kind 23 it hides the floating state and refreshes it. For any other kind it sets the s
     * flag on target, which a(String?) reads to choose its call to InnerSplashMgr.a.
     */
    override fun a() {
        when (kind) {
            23 -> {
                val floatingModel = this.target as com.iap.common.floating.model.FloatState
                floatingModel.showing = false
                floatingModel.refresh()
            }
            else -> {
                val splashView = this.target as com.tp.adx.sdk.ui.m
                splashView.s = true
            }
        }
    }

    override fun b() {}
    /**
     * Calls the static b of m only when p is set; any exception, including a failed cast, is
     * printed and swallowed.
     */
    override fun c() {
        try {
            val splashView = this.target as com.tp.adx.sdk.ui.m
            if (splashView.p != null) {
                com.tp.adx.sdk.ui.m.b(splashView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the pending callback v from the shared thread handler, so it does not run after this
     * point.
     */
    override fun d() {
        InnerTaskManager.getInstance().threadHandler.removeCallbacks((this.target as com.tp.adx.sdk.ui.m).v)
    }

    /**
     * The purchased flag is set before the task is posted, so the MainActivityTask that later runs
     * on the activity's handler sees it as true.
     */
    override fun onPurchaseSuccess() {
        val activity = this.target as MainActivity
        val preferenceStore = activity.preferenceStore
        preferenceStore.purchased.set(true)
        activity.handler.post(MainActivityTask(activity, 1))
    }
    /**
     * Always reports the submenu as handled; the window callback is told only when the window has
     * one.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback: Window.Callback? = (this.target as Window).callback
        if (callback != null) {
            // 108 is the support action bar window feature
            callback.onMenuOpened(108, menu)
        }
        return true
    }
    /**
     * Delegates object creation to another pool factory held in target.
     */
    override fun create(): Any? {
        val holder = this.target as FactoryPools.Factory<*>
        return holder.create()
    }

    fun getCueReplacementBehavior(): Int {
        return 2
    }

    /**
     * Builds a new fetcher for each call; AssetUriLoader gets here because
     * build(MultiModelLoaderFactory) passes this instance as its fetcher factory for kind 19.
     */
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<InputStream> {
        return StreamAssetPathFetcher(
            manager,
            path
        )
    }
    /**
     * The failure text is inserted into the purchase_failed string resource and shown as a short
     * toast on the activity.
     */
    override fun onPurchaseFailed(message: String) {
        val activity = this.target as MainActivity
        Toast.makeText(activity, activity.getString(R.string.purchase_failed, message), Toast.LENGTH_SHORT).show()
    }
    /**
     * Reached through the UriLoader that build(MultiModelLoaderFactory) creates for any kind other
     * than 19 and 21; target must be a ContentResolver.
     */
    override fun build(uri: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(this.target as ContentResolver, uri)
    }
    /**
     * Parses bytes from offset i for i2 bytes and hands all resulting cues to outputBuffer in one
     * call. Resetting the shared buffer with limit i + i2 and then moving to i stops every read at
     * the end of that range. Each top-level box starts with a 4-byte size and a 4-byte type, and
     * the size includes those 8 bytes. For example, a box of size 20 carries 12 body bytes, and
     * boxes of any other type are skipped by size minus 8.
     */
    fun l(bytes: ByteArray, i: Int, i2: Int, extractorOutput: Any?, outputBuffer: Consumer<List<Cue>>) {
        val sampleData = this.target as ParsableByteArray
        sampleData.reset(bytes, i + i2)
        sampleData.setPosition(i)
        val cues: MutableList<Cue> = ArrayList()
        while (sampleData.bytesLeft() > 0) {
            // Throws IllegalArgumentException when fewer than 8 bytes remain for a header, instead
            // of reading past the range.
            Assertions.checkArgument(sampleData.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val boxSize = sampleData.readInt()
            val boxType = sampleData.readInt()
            if (boxType == 1987343459) {
                // VTT cue box
                val sentenceBoxSize = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: Cue.Builder? = null
                // Each child box consumes 8 header bytes plus its body. For example, a cue box of
                // size 32 leaves 24 bytes, and one child of size 24 takes 8 and then 16, which
                // ends the loop at 0.
                var remainingCueBoxBytes = sentenceBoxSize
                while (remainingCueBoxBytes > 0) {
                    Assertions.checkArgument(remainingCueBoxBytes >= 8, "Incomplete vtt cue box header found.")
                    val cueBoxBoxSize = sampleData.readInt()
                    val cueBoxBoxType = sampleData.readInt()
                    val cueBoxBodySize = cueBoxBoxSize - 8
                    // The body is decoded from the current position before skipBytes moves past
                    // it, so the text is read without a second pass.
                    val cueBoxBoxData = String(sampleData.data, sampleData.position, cueBoxBodySize, Charsets.UTF_8)
                    remainingCueBoxBytes -= 8
                    sampleData.skipBytes(cueBoxBodySize)
                    remainingCueBoxBytes -= cueBoxBodySize
                    if (cueBoxBoxType == 1937011815) {
                        // Cue settings box: the settings themselves are not read here.
                        val cueInfoBuilder = Cue.Builder()
                        // When several children of these types appear, the last settings box and
                        // the last payload win.
                        cueBuilder = cueInfoBuilder
                    } else if (cueBoxBoxType == 1885436268) {
                        // Payload text.
                        text = cueBoxBoxData.trim { it <= ' ' }
                    }
                }
                // A cue box with no payload child still yields a cue with empty text, so every cue
                // box produces exactly one Cue.
                if (null == text) {
                    text = ""
                }
                if (null != cueBuilder) {
                    cueBuilder.setText(text)
                    cues.add(cueBuilder.build())
                } else {
                    val cueInfoBuilder = Cue.Builder()
                    cueInfoBuilder.setText(text)
                    cues.add(cueInfoBuilder.build())
                }
            } else {
                sampleData.skipBytes(boxSize - 8)
            }
        }
        // Called once per sample even when the list is empty, for example when the range holds
        // only skipped box types.
        outputBuffer.accept(cues)
    }

    /**
     * Rethrows through the Loader held in target, so callers see that loader's fatal error or
     * pending load error.
     */
    override fun maybeThrowError() {
        (this.target as Loader).maybeThrowError()
    }

    override fun maybeThrowError(minRetryCount: Int) {
        (this.target as Loader).maybeThrowError(minRetryCount)
    }

    /**
     * Closes every panel of the window, whether or not closing is true.
     */
    override fun onCloseMenu(menu: MenuBuilder, closing: Boolean) {
        (this.target as Window).closeAllPanels()
    }


    @Synchronized
    fun setNeedsReload(value: Boolean) {
        needsReload = value
    }

    /**
     * target must be a (Boolean, String?) -> Unit, the same function type that a(String?) uses for
     * kind 28.
     */
    @Suppress("UNCHECKED_CAST")
    fun reportResult(success: Boolean, value: String) {
        val reporter = this.target as (Boolean, String?) -> Unit
        reporter(success, value)
    }

    fun onSessionEvent(dispatcher: DrmSessionEventListener.EventDispatcher?) {
    }
    /**
     * Deletes every row and marks needsReload; errors are only logged. queryMessages calls this
     * when a row's blob is too big to read.
     */
    fun clearTable() {
        try {
            val db = (this.target as EventDatabaseHelper).writableDatabase
            db.delete("othbpubsub", null, null)
            setNeedsReload(true)
            LogUtil.c("MessageOTManager", ("delete table othbpubsub"))
        } catch (e: java.lang.Exception) {
            LogUtil.h("MessageOTManager", "delete table error: " + e.message)
        }
    }

    /**
     * Reads rows ordered by priority and then by insertion id, and returns a batch with a flag. It
     * returns null when the table is empty, when the first row's priority is above maxPriority, or
     * on any error. Only the first row's priority is compared with maxPriority, so later rows are
     * added whatever their priority.
     */
    fun queryMessages(maxPriority: Int): Pair<List<PubSubMessage>, Boolean>? {
        var cr: Cursor? = null
        try {
            val db = (this.target as EventDatabaseHelper).readableDatabase
            cr = db.query("othbpubsub", null, null, null, null, null, "priority ASC, _id ASC")

            val idColumn = cr.getColumnIndex("_id")
            cr.getColumnIndex("appid")
            val projectIdColumn = cr.getColumnIndex("projectid")
            val topicColumn = cr.getColumnIndex("topic")
            val dataColumn = cr.getColumnIndex("data")
            val attributeColumn = cr.getColumnIndex("attribute")
            val gzipColumn = cr.getColumnIndex("gzipandencrypt")
            val timestampColumn = cr.getColumnIndex("timestamp")
            val priorityColumn = cr.getColumnIndex("priority")

            var totalLen = 0
            val list = ArrayList<PubSubMessage>()
            val list2 = ArrayList<Long>()
            var firstRecord = true
            while (cr.moveToNext()) {
                // get message entity
                val rowId = cr.getLong(idColumn)
                val projectId = cr.getString(projectIdColumn)
                val topic = cr.getString(topicColumn)
                val attributeBlob = cr.getBlob(attributeColumn)
                val gzipFlag = cr.getInt(gzipColumn)
                val dataPayload = cr.getBlob(dataColumn)
                val timestamp = cr.getLong(timestampColumn)

                if (firstRecord) {
                    val firstPriority = cr.getInt(priorityColumn)
                    if (firstPriority > maxPriority) {
                        LogUtil.c("MessageOTManager", "No records of priority[$maxPriority], first record priority=$firstPriority")
                        break
                    }
                    firstRecord = false
                }
                val decryptPayload = if (dataPayload != null) decryptPayload(dataPayload) else null

                val attr = com.bumptech.glide.f.a(attributeBlob)
                val attrMap: Map<*, *>? = when (attr) {
                    is Map<*, *> -> attr
                    null -> HashMap<Any?, Any?>()
                    else -> null
                }

                try {
                    val msg = PubSubMessage(rowId, projectId, topic, decryptPayload, attrMap, gzipFlag, timestamp)
                    list.add(msg)
                    list2.add(rowId)
                } catch (e: java.lang.Exception) {
                    LogUtil.i("MessageOTManager", "*** error ***", e)
                }
                // Counts decrypted characters, not bytes. The count is added after the try, so a
                // row still counts even when building its message failed.
                totalLen += decryptPayload!!.length
                // a batch holds at most 1000 messages and stops once the payload reaches 1024000 chars
                if (list.size < 1000) {
                    if (totalLen < 1024000) {
                        continue
                    }
                    LogUtil.c("MessageOTManager", "reached max len: $totalLen")
                }
                break
            }
            // The flag is true if the loop ran off the end of the cursor. If the loop stopped on a
            // row, the flag is true only when that row's priority exceeds maxPriority.
            if (list2.size > 0) {

                var more : Boolean
                if (cr.isAfterLast) {
                    LogUtil.c("MessageOTManager", "cursor isAfterLast")
                    more = true

                } else if (cr.getInt(priorityColumn) > maxPriority) {
                    more = true
                } else {
                    more = false
                }

                // return data
                return Pair(list, more)
            }
            //list2 is empty, means that no data
        } catch (e: SQLiteBlobTooBigException) {
            LogUtil.i("MessageOTManager", "blob too big ***", e)
            clearTable()
        } catch (e: Exception) {
            LogUtil.e("MessageOTManager", "", e)
        } finally {
            // Closes the cursor on every path, ignoring any error from close.
            if (cr != null) {
                try {
                    cr.close()
                } catch (e: Exception) {
                }
            }
        }
        return null
    }
    fun getDrmSession() : Any? { return null }
    fun getCryptoInfo(): Any? { return this.target }
    fun getSchemeUuid(): UUID? { return C.UUID_NIL }
    /**
     * Kind 19 returns an AssetUriLoader that calls back into buildFetcher, and kind 21 wraps the
     * Uri-to-InputStream loader obtained from the factory in a ResourceLoader. Every other kind
     * returns a UriLoader that calls back into build(Uri).
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        when(kind) {
            19 -> return AssetUriLoader(this.target as AssetManager, this)
            21  -> return ResourceLoader(this.target as Resources, factory.build(Uri::class.java, InputStream::class.java)) as ModelLoader<Uri, InputStream>
            else ->{return UriLoader(this)}
        }
    }

    /**
     * Nothing is released, because the factory holds only target.
     */
    override fun teardown() {}
    fun getVersion() : Int { return 1 }
    /**
     * Logs the error first, then forwards it through the dispatcher in target to the renderer's
     * listeners.
     */
    fun onSinkError(error: java.lang.Exception) {
        androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", error)
        val eventDispatcher = this.target as AudioRendererEventListener.EventDispatcher
        // The dispatcher posts to its listener's handler; without one the error is only logged.
        eventDispatcher.audioSinkError(error)
    }
    fun onSessionReleased(dispatcher: DrmSessionEventListener.EventDispatcher?) { }

    /**
     * Kind 24 passes the value to the login session. Kind 28 reports failure with "no oaid"
     * whatever value is. Every other kind treats value as a jump target: it ignores empty values
     * and those starting with ":data:text" or "about:blank", and does nothing when k is null.
     * Otherwise, once a() has set s, it calls InnerSplashMgr.a with true. If s is not set, it
     * calls InnerSplashMgr.a with false only when the result of c.a is 0, and then reports that
     * result with the price through n when n exists.
     */
    override fun a(value: String?) {
        when(kind) {
            24 ->
                (this.target as LoginSession).notifyQueryResult(value)
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val reporter = this.target as (Boolean, String?) -> Unit
                reporter(false, "no oaid")
            }
            else -> {
                if (!TextUtils.isEmpty(value) && !value!!.startsWith(":data:text") && !value.startsWith("about:blank")) {
                    android.util.Log.v("InnerInterSplash", "onJump :".plus(value))
                    val splashView = this.target as com.tp.adx.sdk.ui.m
                    splashView.k?.let {
                        if (splashView.s) {
                            InnerSplashMgr.a(it.`this$0`, GlobalInner.getInstance().context, value, true)
                        } else {
                            val jumpResult = com.tp.ads.c.a(it.`this$0`.m)
                            if (jumpResult == 0) {
                                InnerSplashMgr.a(it.`this$0`, GlobalInner.getInstance().context, value, false)
                            }
                            val eventMessage: InnerSendEventMessage? = it.`this$0`.n
                            if (eventMessage != null) {
                                eventMessage.sendAutoJumpAction("" + it.`this$0`.o.price, jumpResult)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the result from the given code and debug message. Delivery is posted to the session's
     * main handler with an empty list, so the listener runs on that handler's thread and not on
     * the caller's.
     */
    override fun a(responseCode: Int, debugMessage: String?) {
        val billingModel = this.target as LoginSession
        val build: BillingResult = billingModel.resultBuilder.setResponseCode(responseCode).setDebugMessage(debugMessage).build()
        val emptyList = Collections.emptyList<Any>()
        // Without skuDetailsListener there is no receiver for the result, so nothing is posted.
        if (billingModel.skuDetailsListener == null) {
            return
        }
        billingModel.mainHandler.post(ResultDispatchTask(billingModel, build, emptyList, 0))
    }

}
