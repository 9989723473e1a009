/*
 * Groups stateless static helpers with a few cached reflection handles. The helpers cover report
 * JSON, quiet closing, array ranges, stream reading, radix and character checks, protocol parsing,
 * Glide module loading, serializers and view tags. The key-event helpers rebuild the platform's
 * dispatch order for Android versions below P. For those versions they use the menu method and the
 * dialog listener field, each looked up at most once and cached in the object's fields.
 * `initRotationBuilder` must run before the three media3 handles are used, because it is the only
 * code here that fills them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.iap.common.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.KeyEventDispatcher
import androidx.core.view.ViewCompat
import androidx.savedstate.SavedStateRegistryOwner
import com.bumptech.glide.module.GlideModule
import com.iap.common.model.GlobalConfig
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import okhttp3.Protocol
import org.json.JSONException
import org.json.JSONObject

object CommonUtils {

    @JvmStatic
    fun newMapSerializer(serializer: KSerializer<*>) = MapSerializer(String.serializer(), serializer)

    @JvmStatic
    @Synchronized
    fun buildReportJson(process: Int): JSONObject {
        return JSONObject().apply {
            try {
                put("process", process)
                val info: GlobalConfig = GlobalConfig.config
                put("packageName", info.packageName)
                put("sdk_type", info.mode)
                put("iap_sdk_v", 122)
                put("iap_sdk_system_time", System.currentTimeMillis())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun disconnectQuietly(connection: HttpURLConnection?) {
        try {
            connection?.disconnect()
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun rangeEquals(aArray: Array<Any?>, aFromIndex: Int, length: Int, bCollection: List<*>): Boolean {
        if (length != bCollection.size) return false
        for (i in 0 until length)
            if (aArray[aFromIndex + i] != bCollection[i])
                return false
        return true
    }

    @JvmStatic
    fun arrayToString(array: Array<Any?>, aFromIndex: Int, length: Int, aCollection: AbstractMutableList<*>): String {
        // The capacity is only a starting estimate (brackets plus about one character and
        // separator per element); the builder grows as needed.
        val sb = StringBuilder(3 * length + 2)
        sb.append("[")
        for (i in 0 until length) {
            if (i > 0)
                sb.append(", ")
            val element = array[aFromIndex + i]
            // An identity check prints a placeholder when the collection holds itself, so its own
            // `toString` is not called recursively.
            if (element === aCollection)
                sb.append("(this Collection)")
            else
                sb.append(element)
        }
        sb.append("]")
        return sb.toString()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        val tmp = ByteArray(4096)
        while (true) {
            val r = inputStream.read(tmp)
            if (r == -1) break
            out.write(tmp, 0, r)
        }
        return out.toByteArray()
    }

    @JvmStatic
    fun checkRadix(radix: Int) {
        // Throws IllegalArgumentException outside 2..36, so 1 and 37 are rejected and 2 and 36
        // pass.
        require(radix in 2..36) { "radix $radix was not in valid range ${2..36}" }
    }

    @JvmStatic
    fun isWhitespaceOrSpace(c: Char): Boolean =
        Character.isWhitespace(c) || Character.isSpaceChar(c)

    @JvmStatic
    fun dispatchUnhandledKey(root: View, event: KeyEvent): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            var manager = root.getTag(androidx.core.R.id.tag_unhandled_key_event_manager) as KeyEventState?
            var reference: WeakReference<*>? = null
            if (manager == null) {
                manager = KeyEventState()
                root.setTag(androidx.core.R.id.tag_unhandled_key_event_manager, manager)
            }
            val lastEvent = manager.lastEvent
            // A repeat of the last event skips everything and ends in false.
            if (lastEvent == null || lastEvent.get() !== event) {
                manager.lastEvent = WeakReference(event)
                if (manager.capturedKeys == null) {
                    manager.capturedKeys = SparseArray<WeakReference<View>>()
                }
                val capturedKeys = manager.capturedKeys
                // On key-up the captured entry is removed, so the capture ends with the key's
                // release; other actions only look it up.
                if (event.action == KeyEvent.ACTION_UP) {
                    val index = capturedKeys.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedKeys.valueAt(index) as WeakReference<*>?
                        capturedKeys.removeAt(index)
                    }
                }
                if (reference == null) {
                    reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                }
                if (reference != null) {
                    val target = reference.get() as View?
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(androidx.core.R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                        if (listeners != null) {
                            // The latest listener is asked first; the first one that handles the
                            // event ends the round.
                            for (last in listeners.size - 1 downTo 0) {
                                if ((listeners[last] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(target, event)) {
                                    break
                                }
                            }
                        }
                    }
                    // Whenever a captured reference exists, true is returned, even if the view is
                    // gone, detached or no listener handled the event.
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun superDispatchKey(compat: KeyEventDispatcher.Component?, support: View?, window: Window.Callback?, event: KeyEvent): Boolean {
        if (compat != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return compat.superDispatchKeyEvent(event)
            } else if (window is Activity) {
                val activity = window as Activity
                activity.onUserInteraction()
                val win = activity.window
                if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = activity.actionBar
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        // The flag is set even when the method does not exist, so a failed lookup
                        // is not retried and the handle stays null.
                        if (!menuMethodLookedUp) {
                            try {
                                onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (ignored: NoSuchMethodException) {
                            }
                            menuMethodLookedUp = true
                        }
                        var handled = false
                        onMenuKeyEventMethod?.apply {
                            try {
                                val result = invoke(actionBar, event)
                                if (result != null) {
                                    // A null result leaves the event unhandled, so dispatch goes
                                    // on to the window.
                                    handled = result as Boolean
                                }
                            } catch (ign: IllegalAccessException) {
                            } catch (ign: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                if (win.superDispatchKeyEvent(event)) {
                    return true
                } else {
                    val decor = win.decorView
                    return if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) true
                    else {
                        // Last resort: the event is sent to the activity's own key callbacks,
                        // using the decor view's dispatcher state.
                        event.dispatch(activity, decor?.keyDispatcherState, activity)
                    }
                }
            } else if (window is Dialog) {
                val dialog = window as Dialog
                if (!keyListenerLookedUp) {
                    try {
                        // The field is private, so reflection with `isAccessible` is required; as
                        // with the menu method, a failed lookup sets the flag and is never
                        // retried.
                        onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        onKeyListenerField?.isAccessible = true
                    } catch (ignored: NoSuchFieldException) {
                    }
                    keyListenerLookedUp = true
                }
                var listener: DialogInterface.OnKeyListener? = null
                onKeyListenerField?.apply {
                    try {
                        listener = get(dialog) as DialogInterface.OnKeyListener?
                    } catch (ign: IllegalAccessException) {
                    }
                }
                // A registered dialog key listener that consumes the event ends dispatch before
                // the dialog's window sees it.
                if (listener != null && listener!!.onKey(dialog, event.keyCode, event)) {
                    return true
                }
                return if (dialog.window!!.superDispatchKeyEvent(event)) true
                else {
                    val decor = dialog.window!!.decorView
                    if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) true
                    else {
                        event.dispatch(dialog, decor?.keyDispatcherState, dialog)
                    }
                }
            }
            // Reached only when the window is neither an Activity nor a Dialog. The support view's
            // unhandled-key listeners are tried first, then `compat`.
            if (support != null && KeyEventDispatcher.dispatchBeforeHierarchy(support, event) || compat.superDispatchKeyEvent(event)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun equalsIgnoreCaseChar(a: Char, b: Char, ignoreCase: Boolean): Boolean {
        if (a == b) return true
        if (!ignoreCase) return false
        val upperCaseA = Character.toUpperCase(a)
        val upperCaseB = Character.toUpperCase(b)
        if (upperCaseA == upperCaseB) return true
        return Character.toLowerCase(upperCaseA) == Character.toLowerCase(upperCaseB)
    }

    @JvmField
    var menuMethodLookedUp: Boolean = false

    @JvmField
    var onMenuKeyEventMethod: Method? = null

    @JvmField
    var keyListenerLookedUp: Boolean = false

    @JvmField
    var onKeyListenerField: Field? = null

    @JvmStatic
    @Throws(IOException::class)
    fun parseProtocol(protocol: String) = when (protocol) {
        "http/1.0" -> Protocol.HTTP_1_0
        "http/1.1" -> Protocol.HTTP_1_1
        "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
        "h2" -> Protocol.HTTP_2
        "spdy/3.1" -> Protocol.SPDY_3
        "quic" -> Protocol.QUIC
        else -> throw IOException("Unexpected protocol: $protocol")
    }

    @JvmStatic
    fun getTintedDrawable(context: Context, resId: Int) = AppCompatResources.getDrawable(context, resId)

    @JvmStatic
    fun loadGlideModule(className: String): GlideModule {
        try {
            val module = Class.forName(className)
            try {
                val result = module.getDeclaredConstructor().newInstance()
                // An instantiated class that is not a GlideModule is rejected.
                if (result is GlideModule) {
                    return result
                }
                throw RuntimeException("Expected instanceof GlideModule, but found: $result")
            } catch (e: InstantiationException) {
                throwInstantiationError(module, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationError(module, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationError(module, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationError(module, e)
            }
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", e)
        }
    }

    @JvmStatic
    fun throwInstantiationError(c: Class<*>, e: ReflectiveOperationException): Nothing =
        throw RuntimeException("Unable to instantiate GlideModule implementation for $c", e)

    @JvmStatic
    fun toNullable(serializer: KSerializer<*>): KSerializer<*> =
        if (serializer.descriptor.isNullable) serializer
        else @Suppress("UNCHECKED_CAST") (serializer as KSerializer<Any>).nullable

    @JvmStatic
    fun isContinuationByte(b: Byte): Boolean = b > -0x41

    @JvmField
    var builderConstructor: Constructor<*>? = null

    @JvmField
    var setRotationDegreesMethod: Method? = null

    @JvmField
    var buildMethod: Method? = null

    @JvmStatic
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun initRotationBuilder() {
        // If any handle is null, all of them are looked up again. If `Class.forName` throws, none
        // are changed; if a later lookup throws, the earlier handles are kept and the next call
        // retries.
        if (builderConstructor == null || setRotationDegreesMethod == null || buildMethod == null) {
            val builderClass =
                Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
            builderConstructor = builderClass.getConstructor()
            setRotationDegreesMethod =
                builderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
            buildMethod = builderClass.getMethod("build")
        }
    }

    @JvmStatic
    fun fillNulls(array: Array<Any?>, from: Int, to: Int) {
        for (i in from until to) {
            array[i] = null
        }
    }

    @JvmStatic
    fun setSavedStateOwner(view: View, provider: SavedStateRegistryOwner?) {
        // Stores the owner under the saved-state owner tag key; passing null clears it.
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, provider)
    }
}
