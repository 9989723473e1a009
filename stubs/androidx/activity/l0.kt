// Stands in for the anonymous OnBackAnimationCallback of androidx.activity's private
// OnBackPressedDispatcher.Api34Impl (not public in androidx.activity 1.8.0), built by m0: it hands the
// platform's back events to the four lambdas.
package androidx.activity

import android.window.BackEvent
import android.window.OnBackAnimationCallback

class l0(
    private val onBackStarted: (BackEventCompat) -> Unit,
    private val onBackProgressed: (BackEventCompat) -> Unit,
    private val onBackInvoked: () -> Unit,
    private val onBackCancelled: () -> Unit
) : OnBackAnimationCallback {

    override fun onBackStarted(backEvent: BackEvent) = onBackStarted(BackEventCompat(backEvent))

    override fun onBackProgressed(backEvent: BackEvent) = onBackProgressed(BackEventCompat(backEvent))

    override fun onBackInvoked() = onBackInvoked.invoke()

    override fun onBackCancelled() = onBackCancelled.invoke()
}
