// Stands in for Google Mobile Ads internals (play-services-ads is not served) that
// com.caverock.androidsvg.a2 calls: zzici.zzF the protobuf varint size of an int, zzef.zzc the SDK's
// log line, zzdyl a store of named timestamps.
package com.google.android.gms.internal.ads

import android.util.Log

object zzici {
    /** Bytes that the unsigned varint encoding of value takes (1 to 5). */
    @JvmStatic
    fun zzF(value: Int): Int = (38 - Integer.numberOfLeadingZeros(value or 1)) / 7
}

object zzef {
    @JvmStatic
    fun zzc(tag: String?, message: String?) {
        Log.i(tag ?: "Ads", message ?: "null")
    }
}

class zzdyl {
    val timestamps = HashMap<String?, Long>()

    fun zzf(key: String?, timeMillis: Long) {
        timestamps[key] = timeMillis
    }
}
