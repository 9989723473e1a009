// Stands in for classes of the media3 copy relocated inside the Columbus ad SDK (Xiaomi ads; not served), which the
// project doesn't have: only the members that the merged callback com.google.firebase.crashlytics.internal.common.h
// (and androidx.activity.o) call. Nothing in the project creates them, so each static one does nothing.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.util

import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.FlagSet

fun interface Consumer<T> {
    fun accept(t: T)
}

class ParsableByteArray

class ListenerSet {
    interface Event<T> {
        fun invoke(listener: T)
    }

    interface IterationFinishedEvent<T> {
        fun invoke(listener: T, flags: FlagSet)
    }

    companion object {
        @JvmStatic
        fun b(holders: java.util.concurrent.CopyOnWriteArraySet<*>?, eventFlag: Int, event: Event<*>?) {
        }
    }
}
