/*
 * Builds a platform OnBackInvokedCallback by passing four Kotlin lambdas to l0. The method is
 * marked DoNotInline so the reference to the platform type stays inside it.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

import androidx.annotation.DoNotInline

object m0 {

    @DoNotInline
    fun a(
        onBackStarted: (BackEventCompat) -> Unit,
        onBackProgressed: (BackEventCompat) -> Unit,
        onBackInvoked: () -> Unit,
        onBackCancelled: () -> Unit
    ): OnBackInvokedCallback {
        return l0(
            onBackStarted,
            onBackProgressed,
            onBackInvoked,
            onBackCancelled
        )
    }
}
