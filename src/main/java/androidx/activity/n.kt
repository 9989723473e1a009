/*
 * Runs a task on the activity's next draw pass. Its draw listener is removed once the activity
 * reports fully drawn, or once ten seconds pass with nothing pending. Calling a with a view
 * registers the listener, execute stores the runnable in c and triggers a redraw, onDraw runs the
 * runnable, and run unregisters.
 */
package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

class n(
    @JvmField val e: ComponentActivity
) : l, ViewTreeObserver.OnDrawListener, Runnable {

    /** Uptime after which the draw listener is removed even with nothing pending. */
    @JvmField
    val b: Long = SystemClock.uptimeMillis() + 10000

    /** Runnable waiting for the next draw. */
    @JvmField
    var c: Runnable? = null

    /** Whether this is registered as a draw listener. */
    @JvmField
    var d: Boolean = false

    fun a(view: View) {
        // d stops the listener from being added twice.
        if (!d) {
            d = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        c = runnable
        val decorView = e.window.decorView
        if (d) {
            // invalidate is called only on the main looper; other threads use postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            // Without registration no draw calls onDraw, so branch 0 of m runs c on the next
            // animation frame instead.
            decorView.postOnAnimation(m(this, 0))
        }
    }

    override fun onDraw() {
        val runnable = c
        if (runnable != null) {
            runnable.run()
            c = null
            val fullyDrawnReporter = e.fullyDrawnReporter
            val fullyDrawnReported = synchronized(fullyDrawnReporter) {
                fullyDrawnReporter.isFullyDrawnReported
            }
            // Once the activity reports fully drawn, d is cleared and the listener's removal is
            // posted instead of being done inside onDraw.
            if (fullyDrawnReported) {
                d = false
                this.e.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > b) {
            d = false
            e.window.decorView.post(this)
        }
    }

    override fun run() {
        e.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
