// Stands in for a class of the media3 copy relocated inside the Columbus ad SDK (Xiaomi ads; not served), which the
// project doesn't have: only the members that the merged Runnable androidx.activity.o calls, each doing nothing here.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.drm

interface DrmSessionEventListener {
    class EventDispatcher {
        companion object {
            @JvmStatic
            fun d(dispatcher: EventDispatcher?, listener: DrmSessionEventListener?, windowIndex: Int) {
            }
        }
    }
}
