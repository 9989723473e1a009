/*
 * Groups stateless static helpers for converting data between forms: maps to and from
 * Java-serialized bytes and to and from JSON text, bytes to an escaped printable string, and
 * strings to OkHttp media types. It also supplies argument checks that throw on bad input, a
 * cursor column lookup that retries with a backtick-quoted name, and a kotlinx.serialization
 * serializer lookup for a KType that falls back to contextual or polymorphic serializers. The
 * conversion helpers log failures and return null or an empty result rather than throwing. The
 * media type helpers throw instead, except l, which turns a parse failure into null.
 */
package com.bumptech.glide

import android.database.Cursor
import android.text.TextUtils

import com.iap.common.util.CommonUtils
import com.ot.pubsub.util.LogUtil

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.regex.Matcher

import java.util.regex.Pattern
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

import org.json.JSONObject

object f {

    // The type/subtype and parameter grammar of a media type (RFC 2045 tokens and quoted strings).
    private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
    private const val QUOTED = "\"([^\"]*)\""
    /**
     * Groups 1 and 2 are the type and subtype; j applies this with lookingAt, so only the start of
     * the input has to match.
     */
    private val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")
    /**
     * Matches a semicolon and optional whitespace, then optionally name=value, where group 1 is
     * the name, group 2 a token value and group 3 a quoted value without its quotes. For example
     * "; charset=utf-8" gives "charset" and "utf-8", and a bare ";" matches with group 1 null.
     */
    private val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")

    @JvmField
    var a: Field? = null
    @JvmField
    var b_4: Boolean = false

    @JvmStatic
    fun a(bs: ByteArray?): Any? {
        var inputStream: ByteArrayInputStream? = null
        var objectInputStream: ObjectInputStream? = null
        try {
            inputStream = ByteArrayInputStream(bs)
            objectInputStream = ObjectInputStream(inputStream)
            return objectInputStream.readObject()
        } catch (e: Exception) {
            LogUtil.h("DataConvertUtil", "deserialize error:" + e.message)
        } finally {
            CommonUtils.closeQuietly(inputStream)
            CommonUtils.closeQuietly(objectInputStream)
        }
        return null
    }


    @JvmStatic
    fun b(map: Map<*, *>): String {
        if (map.isEmpty()) {
            return ""
        }
        return try {
            JSONObject(map).toString()
        } catch (e: Exception) {
            LogUtil.h("DataConvertUtil", "map to json error:" + e.message)
            ""
        }
    }

    @JvmStatic
    fun c(json: String?): HashMap<String?, String?> {
        if (TextUtils.isEmpty(json)) {
            return HashMap()
        }
        val map: HashMap<String?, String?> = HashMap()
        try {
            val jsonObject = JSONObject(json)
            val keys: Iterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                val value: String = jsonObject.optString(key)
                map[key] = value
            }
        } catch (e: Exception) {
            LogUtil.h("DataConvertUtil", "json to map error:" + e.message)
        }
        return map
    }

    @JvmStatic
    fun d(map: Map<*, *>): ByteArray? {
        var outputStream: ByteArrayOutputStream? = null
        var objectOutputStream: ObjectOutputStream? = null
        try {
            outputStream = ByteArrayOutputStream()
            objectOutputStream = ObjectOutputStream(outputStream)
            objectOutputStream.writeObject(map)
            return outputStream.toByteArray()
        } catch (e: IOException) {
            LogUtil.h("DataConvertUtil", "serialize error:" + e.message)
        } finally {
            CommonUtils.closeQuietly(outputStream)
            CommonUtils.closeQuietly(objectOutputStream)
        }
        return null
    }

    // Returns the builder itself when it holds elements, otherwise the shared empty instance
    @JvmStatic
    fun e(builder: MutableSet<Any?>): Set<Any?> {
        if (builder.size > 0) {
            return builder
        }
        return emptySet()
    }

    @JvmStatic
    fun g(i: Int) {
        if (i < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun f(expression: Boolean, errorMessageTemplate: String?) {
        if (!expression) {
            throw IllegalArgumentException(errorMessageTemplate)
        }
    }

    @JvmStatic
    fun h(reference: Any?, errorMessage: String?) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    @JvmField
    var c: Class<*>? = null
    @JvmField
    var d_3 = false

    @JvmField
    var e_3: Field? = null
    @JvmField
    var f_3 = false

    @JvmField
    var g: Field? = null
    @JvmField
    var h_2 = false

    @JvmField
    var i_2: Boolean? = null

    @JvmStatic
    fun i(s: ByteArray): String {
        val builder = StringBuilder(s.size)
        for (i in 0 until s.size) {
            // Masking with 0xff maps the signed byte onto 0..255, so -1 becomes 255.
            when (val it = s[i].toInt() and 0xff) {
                0x22 -> builder.append("\\\"")
                0x27 -> builder.append("\\'")
                0x5c -> builder.append("\\\\")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                9 -> builder.append("\\t")
                10 -> builder.append("\\n")
                11 -> builder.append("\\v")
                12 -> builder.append("\\f")
                13 -> builder.append("\\r")
                else -> {
                    if (it in 32..126) {
                        builder.append(it.toChar())
                    } else {
                        // octal escape of the byte
                        builder.append('\\')
                        // The top digit needs only two bits because the value is at most 255: 255
                        // gives 3, 7, 7, so "\377", and 0 gives "\000".
                        builder.append((0x30 + (it ushr 6 and 3)).toChar())
                        builder.append((0x30 + (it ushr 3 and 7)).toChar())
                        builder.append((0x30 + (it and 7)).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun j(s: String): MediaType {
        val m: Matcher = TYPE_SUBTYPE.matcher(s)
        // The input must begin with type/subtype, so "text" alone throws.
        if (!m.lookingAt()) {
            throw IllegalArgumentException("No subtype found for: \"$s\"")
        }
        val type: String = m.group(1)
        val locale = Locale.US
        type.lowercase(locale)
        val subtype: String = m.group(2)
        subtype.lowercase(locale)
        val parameterNamesAndValues: MutableList<String?> = ArrayList<String?>()
        val parameterMatcher: Matcher = PARAMETER.matcher(s)
        var position = m.end()
        while (position < s.length) {
            parameterMatcher.region(position, s.length)
            // Each parameter must start exactly at position. In "text/plain; charset", the first
            // pass consumes only "; ", and the next pass fails on "charset" and throws.
            if (!parameterMatcher.lookingAt()) {
                val consumed: String = s.substring(position)
                throw IllegalArgumentException("Parameter is not formatted correctly: \"$consumed\" for: \"$s\"")
            }
            val name: String? = parameterMatcher.group(1)
            // A semicolon without name=value, as in a trailing "text/plain;", is skipped.
            if (name == null) {
                position = parameterMatcher.end()
                continue
            }
            // The token value is tried first, then the quoted value.
            var parameter: String? = parameterMatcher.group(2)
            if (parameter == null) {
                parameter = parameterMatcher.group(3)
            } else if (parameter!!.startsWith("'") && parameter.endsWith("'") && parameter.length > 2) {
                // strip the surrounding single quotes
                parameter = parameter.substring(1, parameter.length - 1)
            }
            // The parameters are only checked here: toMediaType parses the string again.
            parameterNamesAndValues.add(name)
            parameterNamesAndValues.add(parameter)
            position = parameterMatcher.end()
        }

        // The result comes from OkHttp parsing the whole string again, and its exceptions reach
        // the caller.
        return s.toMediaType()
    }

    @JvmStatic
    fun k(c: Cursor, name: String): Int {
        val index: Int = c.getColumnIndex(name)
        return if (index >= 0) {
            index
        } else {
            c.getColumnIndexOrThrow("`$name`")
        }
    }

    @JvmStatic
    fun l(s: String): MediaType? {
        return try {
            j(s)
        } catch (e: java.lang.IllegalArgumentException) {
            null
        }
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun m(
        module: SerializersModule,
        type: KType,
        isSerializable: Boolean
    ): KSerializer<Any?>? {
        val rawType: KClass<Any> = type.classifier as KClass<Any>
        val isMarkedNullable = type.isMarkedNullable
        val arguments = type.arguments
        val projections = ArrayList<KType>(arguments.size)
        // A star projection has a null type and makes the call throw instead of returning null.
        for (projection in arguments) {
            val argumentType: KType? = projection.type
            if (argumentType == null) {
                throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $argumentType")
            }
            projections.add(argumentType)
        }
        // Without type arguments, the class's own serializer is used and wrapped nullable for a
        // nullable type. With arguments, the module resolves the full type, including its
        // nullability.
        val serializer: KSerializer<Any?>?
        if (projections.isEmpty()) {
            serializer = if (!isMarkedNullable) {
                rawType.serializerOrNull() as KSerializer<Any?>?
            } else {
                rawType.serializerOrNull()?.nullable as KSerializer<Any?>?
            }
        } else {
            val result: Any? = runCatching { module.serializerOrNull(type) }.getOrElse { it }
            // A failed lookup counts as no serializer, and the fallback lookup is tried.
            serializer = (if (result is Throwable) null else result) as KSerializer<Any?>?
        }
        if (serializer != null) {
            return serializer
        }
        // The fallback is the module's contextual serializer for the class, else a
        // PolymorphicSerializer if the class is an interface, else nothing.
        val fallback: KSerializer<Any>?
        if (projections.isEmpty()) {
            fallback = module.getContextual(rawType)
                ?: if (rawType.java.isInterface) PolymorphicSerializer(rawType) else null
        } else {
            // map is inline, so a missing serializer for any argument returns null from m itself,
            // and no contextual lookup is tried.
            val argumentSerializers = projections.map { module.serializerOrNull(it) ?: return null }
            fallback = module.getContextual(rawType, argumentSerializers)
                ?: if (rawType.java.isInterface) PolymorphicSerializer(rawType) else null
        }
        if (fallback != null) {
            // The fallback is made nullable only for types marked nullable.
            return (if (isMarkedNullable) fallback.nullable else fallback) as KSerializer<Any?>
        }
        // Null means neither the direct lookup nor the fallback found a serializer.
        return null
    }

    @JvmStatic
    fun n(element: Any?): Set<Any?> {
        return Collections.singleton(element)
    }

}
