// Stands in for classes of the media3 copy relocated inside the Columbus ad SDK (Xiaomi ads; not served), which the
// project doesn't have: only the members that the merged callback com.google.firebase.crashlytics.internal.common.h
// (and androidx.activity.o) call. Nothing in the project creates them, so each static one does nothing.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.extractor.ts

import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.util.ParsableByteArray

class SeiReader {
    companion object {
        @JvmStatic
        fun a(target: SeiReader?, presentationTimeUs: Long, seiBuffer: ParsableByteArray?) {
        }
    }
}
