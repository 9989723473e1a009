// Cancellable, removeCancellable and enabledChangedCallback are internal to androidx.activity.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

class n0(
    @JvmField val c: OnBackPressedDispatcher,
    @JvmField val b: OnBackPressedCallback
) : Cancellable {

    /**
     * Removes b from the dispatcher's list c.b. If b is the dispatcher's current callback c.c, b
     * first gets handleOnBackCancelled and c.c is cleared. Then b drops this cancellable, and its
     * enabledChangedCallback runs once and is discarded.
     */
    override fun cancel() {
        c.b.remove(b)
        if (c.c == b) {
            b.handleOnBackCancelled()
            c.c = null
        }
        b.removeCancellable(this)
        b.enabledChangedCallback?.invoke()
        b.enabledChangedCallback = null
    }
}
