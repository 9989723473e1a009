/*
 * Collects stateless static helpers, each folding its arguments into one result: integer sums and
 * hash-style products, string joins built on a fresh or caller-supplied StringBuilder, and
 * one-step forwards to logging, Parcel, JSON and timestamp calls. No state is shared between
 * calls, so they can be made in any order, and @JvmStatic lets Java call them without the object
 * instance. Methods that use !! throw NullPointerException when given null for that parameter.
 */
package com.caverock.androidsvg

import android.os.Parcel

import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdyl
import com.google.android.gms.internal.ads.zzef
import com.google.android.gms.internal.ads.zzici
import com.google.android.gms.internal.consent_sdk.zzpv
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import com.google.android.gms.measurement.internal.zzic
import com.inmobi.media.gi
import com.inmobi.media.p9

import org.json.JSONObject
import org.xml.sax.Attributes

// Small shared helper routines called from several places.
object a2 {
    @JvmStatic
    fun combineHash4(a: Int, b: Int, c: Int, d: Int): Int {
        // b, c and d are added to whatever zzici.zzF returns for a; Int addition wraps on overflow
        // rather than throwing.
        return zzici.zzF(a) + b + c + d
    }

    @JvmStatic
    fun logError(measurement: zzic, msg: String?) {
        measurement.zzaV().zze().zza(msg)
    }

    @JvmStatic
    fun combineHash3(a: Int, b: Int, c: Int): Int {
        return zzlm.zzz(a) + b + c
    }

    @JvmStatic
    fun hashCombine(base: Int, add: Int, mult: Int): Int {
        // Int.hashCode() is the value itself, so base 3, add 4 and mult 31 gives 31 * (3 + 4) =
        // 217.
        return mult * (base.hashCode() + add)
    }

    @JvmStatic
    fun combineFloatHash(base: Float, add: Int, mult: Int): Int {
        // Float.hashCode() comes from the float's bit pattern, not its numeric value, so base 1.0f
        // gives a different result than Int base 1 in hashCombine.
        return mult * (base.hashCode() + add)
    }

    @JvmStatic
    fun digitCountPlus(value: Int, plus: Int): Int {
        // This counts the characters of the decimal form, minus sign included: value -42 with plus
        // 1 gives 1 + 3 = 4.
        return plus + value.toString().length
    }

    @JvmStatic
    fun hashSum3(a: Int, b: Int, c: Int): Int {
        return zzici.zzF(a) + b + c
    }

    @JvmStatic
    fun sumAndSubtract(a: Int, b: Int, c: Int, d: Int): Int {
        // Only c is subtracted: 1, 2, 3, 4 gives 1 + 2 - 3 + 4 = 4.
        return a + b - c + d
    }

    @JvmStatic
    fun sum5(a: Int, b: Int, c: Int, d: Int, e: Int): Int {
        return a + b + c + d + e
    }

    @JvmStatic
    fun stringLengthSum(base: Int, add: Int, str: String?): Int {
        // str!! throws NullPointerException on null, unlike stringLengthPlus below.
        return str!!.length + base + add
    }

    @JvmStatic
    fun stringLengthPlus(base: Int, str: String?): Int {
        // toString() on a null String? yields "null", so a null str adds 4 to base.
        return base + str.toString().length
    }

    @JvmStatic
    fun localNameOrdinal(attrs: Attributes?, index: Int): Int {
        // attrs!! throws NullPointerException on null; the result is the ordinal of the value g2.a
        // returns for the local name at index.
        return g2.a(attrs!!.getLocalName(index)).ordinal
    }

    @JvmStatic
    fun readWrapper(parcel: Parcel): IObjectWrapper? {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // The binder is read before recycle; recycle hands the Parcel back to the pool, so the
        // caller must not touch it after this returns.
        parcel.recycle()
        return wrapper
    }

    @JvmStatic
    fun getValidatedListItem(command: zzbk?, size: Int, list: MutableList<Any?>?, index: Int): Any? {
        // zzh.zza runs with the command name, size and list before the list is indexed;
        // list[index] still throws IndexOutOfBoundsException when index is out of range.
        zzh.zza(command!!.name, size, list!!)
        return list[index]
    }

    @JvmStatic
    fun appendTwoPairs(a: Int, b: Int, prefix: String?, middle: String?, builder: StringBuilder?): String {
        // This appends to the caller's builder, so its earlier text stays in front: builder "x",
        // prefix "(", a 1, middle "," and b 2 give "x(1,2".
        builder!!.append(prefix)
        builder.append(a)
        builder.append(middle)
        builder.append(b)
        return builder.toString()
    }

    @JvmStatic
    fun appendPair(value: Int, prefix: String?, suffix: String?, builder: StringBuilder?): String {
        builder!!.append(prefix)
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun buildMessageWithAd(source: String, rest: String?, prefix: String?, ad: com.inmobi.media.a2?): String {
        val sb = StringBuilder(prefix)
        // The ad is appended through its toString(); a null ad appends the text "null".
        sb.append(ad)
        return sb.toString()
    }

    @JvmStatic
    fun buildMessageWithEvent(source: String, rest: String?, prefix: String?, event: com.inmobi.media.e2?): String {
        val sb = StringBuilder(prefix)
        sb.append(event)
        return sb.toString()
    }

    @JvmStatic
    fun buildMessageWithPayload(source: String, rest: String?, prefix: String?, payload: gi?): String {
        val sb = StringBuilder(prefix)
        sb.append(payload)
        return sb.toString()
    }

    @JvmStatic
    fun concatPrefix(builder: StringBuilder?, prefix: String?): String {
        val sb = StringBuilder(prefix)
        // The cast to Any? selects append(Object), so the builder's current text is appended, and
        // a null builder appends "null".
        sb.append(builder as Any?)
        return sb.toString()
    }

    @JvmStatic
    fun buildWithTail(a1: String, a2: String?, prefix: String?, payload: gi?, tail: String?): StringBuilder {
        val sb = StringBuilder(prefix)
        // The builder itself is returned rather than a String, so the caller can keep appending.
        sb.append(payload).append(tail)
        return sb
    }

    @JvmStatic
    fun singletonMap(key: String?, value: String?): Map<String?, String?> {
        // mapOf with one pair gives a read-only single-entry map.
        return mapOf(Pair(key, value))
    }

    @JvmStatic
    fun logToSink(errorCode: Int, tag: String?, message: String?, builder: StringBuilder?) {
        builder!!.append(tag)
        // The whole builder text, including anything already in it, goes to zzef.zzc with message
        // as the first argument.
        builder.append(errorCode)
        zzef.zzc(message, builder.toString())
    }

    @JvmStatic
    fun logInfo(measurement: zzic, msg: String?) {
        measurement.zzaV().zzb().zza(msg)
    }

    @JvmStatic
    fun reportTimestamp(key: String?, dataSource: zzdyl?) {
        // The time is read from zzt.zzk().currentTimeMillis() at the moment of the call.
        dataSource!!.zzf(key, zzt.zzk().currentTimeMillis())
    }

    @JvmStatic
    fun sendWithPrefix(topic: String?, item: com.inmobi.media.l1?, sender: p9?, payloadKey: String?) {
        val sb = StringBuilder(topic)
        sb.append(item)
        // sendConcatenated below differs only in calling sender.b with a plain String item.
        sender!!.c(payloadKey, sb.toString())
    }

    @JvmStatic
    fun sendConcatenated(topic: String?, item: String?, sender: p9?, payloadKey: String?) {
        val sb = StringBuilder(topic)
        sb.append(item)
        sender!!.b(payloadKey, sb.toString())
    }

    @JvmStatic
    fun logConcatenated(item: String?, prefix: String?, tag: String?) {
        // prefix!! throws on null, while a null item is joined as "null".
        zzef.zzc(tag, prefix!! + item)
    }

    @JvmStatic
    fun jsonBooleanEquals(jsonObj: JSONObject?, key: String?, expected: Boolean): Boolean {
        // optBoolean returns false when the key is missing or its value cannot be read as a
        // boolean, so expected false also matches an absent key.
        return expected == jsonObj!!.optBoolean(key)
    }

    @JvmStatic
    fun hashOfIntsSum(a: Int, b: Int, c: Int): Int {
        return zzpv.zzC(a) + b + c
    }
}
