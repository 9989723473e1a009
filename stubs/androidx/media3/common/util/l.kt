// Stands in for media3-common's ListenerSet.ListenerHolder (private in media3 1.4.1): one listener a with the event
// flags b gathered for its next iteration-finished call, whether an event reached it (c) and whether it was released (d).
// androidx.activity.o kind 3 delivers a queued event through it.
package androidx.media3.common.util

import androidx.media3.common.FlagSet

class l(@JvmField val a: Any) {
    @JvmField
    val b: FlagSet.Builder = FlagSet.Builder()

    @JvmField
    var c: Boolean = false

    @JvmField
    var d: Boolean = false
}
