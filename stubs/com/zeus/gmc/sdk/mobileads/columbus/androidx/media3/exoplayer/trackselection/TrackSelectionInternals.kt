// Stands in for classes of the media3 copy relocated inside the Columbus ad SDK (Xiaomi ads; not served), which the
// project doesn't have: only the members that the merged callback com.google.firebase.crashlytics.internal.common.h
// (and androidx.activity.o) call. Nothing in the project creates them, so each static one does nothing.
// RandomTrackSelection.Factory.a builds a selection from the definition it is given; DefaultTrackSelector.f finds
// no track here.
package com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.exoplayer.trackselection

import com.zeus.gmc.sdk.mobileads.columbus.androidx.media3.common.TrackGroup

interface ExoTrackSelection {
    class Definition
}

class RandomTrackSelection(val definition: ExoTrackSelection.Definition?) : ExoTrackSelection {
    class Factory {
        companion object {
            @JvmStatic
            fun a(factory: Factory?, definition: ExoTrackSelection.Definition?): ExoTrackSelection = RandomTrackSelection(definition)
        }
    }
}

class TrackSelectionUtil {
    interface AdaptiveTrackSelectionFactory {
        fun createAdaptiveTrackSelection(prevSource: ExoTrackSelection.Definition?): ExoTrackSelection
    }
}

class DefaultTrackSelector {
    class Parameters

    class TrackInfo {
        interface Factory<T> {
            fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<T>
        }
    }

    companion object {
        @JvmStatic
        fun f(parameters: Parameters?, rendererIndex: Int, group: TrackGroup, support: IntArray): List<*> = emptyList<Any?>()
    }
}
