// Stands in for classes of the media3 copy relocated inside the Columbus ad SDK (Xiaomi ads; not served), which the
// project doesn't have: only the members that the merged callback com.google.firebase.crashlytics.internal.common.h
// (and androidx.activity.o) call. Nothing in the project creates them, so each static one does nothing.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common

class FlagSet

class TrackGroup

class Player {
    interface Listener
}

class SimpleBasePlayer {
    companion object {
        @JvmStatic
        fun h0(target: SimpleBasePlayer?, listener: Player.Listener?, flags: FlagSet) {
        }
    }
}
