// Stands in for classes of the media3 copy relocated inside the Columbus ad SDK (Xiaomi ads; not served), which the
// project doesn't have: only the members that the merged callback com.google.firebase.crashlytics.internal.common.h
// (and androidx.activity.o) call. Nothing in the project creates them, so each static one does nothing.
// FlacStreamMetadata turns a time into the FLAC sample number, held within the stream.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor

class BinarySearchSeeker {
    interface SeekTimestampConverter {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}

class FlacStreamMetadata(private val sampleRate: Int, private val totalSamples: Long) {
    fun getSampleNumber(timeUs: Long): Long {
        val sampleNumber = timeUs * sampleRate / 1_000_000L
        return sampleNumber.coerceIn(0L, maxOf(0L, totalSamples - 1))
    }
}
