package com.bumptech.glide

import android.database.Cursor
import android.text.TextUtils

import androidx.datastore.preferences.protobuf.p1

import com.bumptech.glide.load.resource.bitmap.d0
import com.iap.common.util.b
import com.inmobi.media.ap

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

import kotlin.jvm.internal.f0
import kotlin.reflect.r

import kotlinx.serialization.internal.x0

import okhttp3.a0

import org.json.JSONObject

object f {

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
            // Any failure, including null input, yields null, the same as a stored null object;
            // both streams are closed either way.
            return objectInputStream.readObject()
        } catch (e: Exception) {
            p1.h("DataConvertUtil", "deserialize error:" + e.message)
        } finally {
            b.c(inputStream)
            b.c(objectInputStream)
        }
        return null
    }


    @JvmStatic
    fun b(map: Map<*, *>): String {
        // An empty map gives "" rather than "{}", the same result as a conversion failure.
        if (map.isEmpty()) {
            return ""
        }
        return try {
            JSONObject(map).toString()
        } catch (e: Exception) {
            p1.h("DataConvertUtil", "map to json error:" + e.message)
            ""
        }
    }

    @JvmStatic
    fun c(json: String?): HashMap<String?, String?> {
        // Null or empty input gives an empty map, as does a parse failure.
        if (TextUtils.isEmpty(json)) {
            return HashMap()
        }
        val map: HashMap<String?, String?> = HashMap()
        try {
            val jsonObject = JSONObject(json)
            val keys: Iterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                // optString turns non-string values into their string form, so nested objects come
                // back as JSON text.
                val value: String = jsonObject.optString(key)
                map[key] = value
            }
        } catch (e: Exception) {
            p1.h("DataConvertUtil", "json to map error:" + e.message)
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
            // Only IOException is caught, so other exceptions from writeObject reach the caller.
            objectOutputStream.writeObject(map)
            return outputStream.toByteArray()
        } catch (e: IOException) {
            p1.h("DataConvertUtil", "serialize error:" + e.message)
        } finally {
            b.c(outputStream)
            b.c(objectOutputStream)
        }
        return null
    }

    // Returns the builder itself when it holds elements, otherwise the shared empty instance
    @JvmStatic
    fun e(builder: kotlin.collections.builders.i): kotlin.collections.builders.i {
        val backing = builder.b
        backing.d()
        if (backing.j > 0) {
            return builder
        }
        return kotlin.collections.builders.i.c
    }

    @JvmStatic
    fun g(i: Int) {
        if (i < 0) {
            // Rejects negative values with no message; zero is allowed.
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
    fun i(s: androidx.datastore.preferences.protobuf.i): String {
        val builder = StringBuilder(s.size())
        for (i in 0 until s.size()) {
            when (val it = s.c(i).toChar().code) {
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
                    // Printable ASCII passes through; other control characters and bytes at or
                    // above 127 are written as octal escapes.
                    if (it in 32..126) {
                        builder.append(it.toChar())
                    } else {
                        // octal escape of the byte
                        builder.append('\\')
                        // Only the low eight bits go into the three octal digits, so a
                        // sign-extended byte gives the same escape; 200 (0xC8) becomes "\310".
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
    fun j(s: String): a0 {
        val m: Matcher = a0.c.matcher(s)
        if (!m.lookingAt()) {
            // The type and subtype must match at the start of the string, or nothing is parsed.
            throw IllegalArgumentException("No subtype found for: \"$s\"")
        }
        val type: String = m.group(1)
        val locale = Locale.US
        type.lowercase(locale)
        val subtype: String = m.group(2)
        subtype.lowercase(locale)
        val parameterNamesAndValues: MutableList<String?> = ArrayList<String?>()
        val parameterMatcher: Matcher = a0.d_3.matcher(s)
        var position = m.end()
        while (position < s.length) {
            parameterMatcher.region(position, s.length)
            if (!parameterMatcher.lookingAt()) {
                val consumed: String = s.substring(position)
                // Any trailing text that is not a well-formed parameter rejects the whole string.
                throw IllegalArgumentException("Parameter is not formatted correctly: \"$consumed\" for: \"$s\"")
            }
            val name: String? = parameterMatcher.group(1)
            // A match without a name group is consumed without adding a pair.
            if (name == null) {
                position = parameterMatcher.end()
                continue
            }
            var parameter: String? = parameterMatcher.group(2)
            if (parameter == null) {
                parameter = parameterMatcher.group(3)
            } else if (parameter!!.startsWith("'") && parameter.endsWith("'") && parameter.length > 2) {
                // strip the surrounding single quotes
                parameter = parameter.substring(1, parameter.length - 1)
            }
            // Names and values alternate in one flat list, so the array passed to a0 always has an
            // even length.
            parameterNamesAndValues.add(name)
            parameterNamesAndValues.add(parameter)
            position = parameterMatcher.end()
        }

        return a0(s, parameterNamesAndValues.toTypedArray())
    }

    @JvmStatic
    fun k(c: Cursor, name: String): Int {
        val index: Int = c.getColumnIndex(name)
        return if (index >= 0) {
            index
        } else {
            // Falls back to the backtick-quoted column name and throws if neither form exists.
            c.getColumnIndexOrThrow("`$name`")
        }
    }

    @JvmStatic
    fun l(s: String): a0? {
        return try {
            // Malformed input yields null here instead of an exception.
            j(s)
        } catch (e: java.lang.IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun m(
        module: d0,
        type: r,
        isSerializable: Boolean
    ): kotlinx.serialization.c? {
        val rawType: kotlin.reflect.c = x0.h(type)
        val isMarkedNullable = type.d()
        val arguments = type.h() as Iterable<kotlin.reflect.t>
        val projections = ArrayList<f0>(kotlin.collections.n.D(arguments, 10))
        for (projection in arguments) {
            val argumentType: f0? = projection.b
            if (argumentType == null) {
                // Star projections carry no type, so no serializer can be built for them.
                throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $argumentType")
            }
            projections.add(argumentType)
        }
        val serializer: kotlinx.serialization.c?
        if (projections.isEmpty()) {
            serializer = if (!isMarkedNullable) {
                kotlinx.serialization.h.a.t(rawType)
            } else {
                kotlinx.serialization.h.b.t(rawType)
            }
        } else {
            val result: Any? = if (!isMarkedNullable) {
                kotlinx.serialization.h.c.u(rawType, projections)
            } else {
                kotlinx.serialization.h.d.u(rawType, projections)
            }
            // A kotlin.k result counts as no serializer, and the fallback lookup is tried.
            serializer = (if (result is kotlin.k) null else result) as kotlinx.serialization.c?
        }
        if (serializer != null) {
            return serializer
        }
        val fallback: kotlinx.serialization.c?
        if (projections.isEmpty()) {
            fallback = e.v(rawType)
                ?: if (x0.g(rawType)) kotlinx.serialization.e(rawType) else null
        } else {
            // If any type argument lacks a serializer, the whole lookup gives null.
            val argumentSerializers = e.w(module, projections, isSerializable) ?: return null
            fallback = e.t(rawType, argumentSerializers, ap(projections, 18))
                ?: if (x0.g(rawType)) kotlinx.serialization.e(rawType) else null
        }
        if (fallback != null) {
            // The fallback is wrapped with b.n only for types marked nullable.
            return if (isMarkedNullable) b.n(fallback) else fallback
        }
        return null
    }

    @JvmStatic
    fun n(element: Any?): Set<Any?> {
        // The set is immutable and always has exactly one element, which may be null.
        return Collections.singleton(element)
    }

}
