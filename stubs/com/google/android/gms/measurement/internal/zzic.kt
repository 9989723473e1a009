// Stands in for Google Analytics for Firebase's internal zzic (not served): its logger, whose error
// (zze) and info (zzb) levels com.caverock.androidsvg.a2 writes to.
package com.google.android.gms.measurement.internal

import android.util.Log

class zzic {
    private val logger = Logger()

    fun zzaV(): Logger = logger

    class Logger {
        fun zze(): Level = Level(Log.ERROR)

        fun zzb(): Level = Level(Log.INFO)
    }

    class Level(private val priority: Int) {
        fun zza(message: String?) {
            Log.println(priority, "Measurement", message ?: "null")
        }
    }
}
