// Stands in for Google Analytics for Firebase measurement internals (not served) that
// com.caverock.androidsvg.a2 calls: zzbk a script command (its name), zzh.zza the check that a command
// got the number of arguments it needs, zzlm.zzz the protobuf varint size of an int.
package com.google.android.gms.internal.measurement

enum class zzbk

object zzh {
    @JvmStatic
    fun zza(command: String, count: Int, args: List<*>) {
        require(args.size == count) { "$command needs $count arguments, got ${args.size}" }
    }
}

object zzlm {
    @JvmStatic
    fun zzz(value: Int): Int = (38 - Integer.numberOfLeadingZeros(value or 1)) / 7
}
