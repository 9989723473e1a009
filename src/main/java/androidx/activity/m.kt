package androidx.activity

import android.app.Activity
import android.graphics.SurfaceTexture
import android.location.Location
import android.os.Build
import android.os.Trace
import android.view.Surface
import android.widget.EditText

import androidx.core.app.ActivityCompat

import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.iap.common.model.LoginSession
import com.iap.common.ui.ClientPaymentWebActivity
import com.iap.common.web.JsBridge
import com.ot.pubsub.config.PubSubMessageStore

import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject

/** Runs one of several small tasks against [c]; [b] selects which one. */
class m(@JvmField val c: Any, @JvmField val b: Int) : Runnable {

    /**
     * Only the field matching the value of b is used, and [c] is cast to that case's type, so a
     * mismatched pair fails with ClassCastException.
     */
    override fun run() {
        when (b) {
            0 -> {
                // ComponentActivity's report-fully-drawn task: the real androidx.activity runs it.
                return
            }
            1 -> {
                return
            }
            2 -> {
                val activity = c as Activity
                // An activity that is already finishing is left alone.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Below 28 the relaunch goes through androidx.core's recreate helper.
                        ActivityCompat.recreate(activity)
                    }
                }
                return
            }
            in 3..19 -> {
                // Location, emoji2, lifecycle, media3, AppLovin, datatransport and carousel
                // internals: their libraries run them.
                return
            }
            20 -> {
                DateSelector.showKeyboardWithAutoHideBehavior(c as EditText)
                return
            }
            21 -> {
                (c as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
                return
            }
            22, 23 -> {
                return
            }
            24 -> {
                val billing = c as LoginSession
                // Reports success with response code 0 rather than starting a new connection.
                billing.stateListener.onBillingSetupFinished(billing.resultBuilder.setResponseCode(0).setDebugMessage("Service connection is valid. No need to reConnect").build())
                return
            }
            25 -> {
                val bridge = c as PubSubMessageStore
                val result = JSONObject()
                try {
                    result.put("result", false)
                    (bridge.target as JsBridge).webView
                        .loadUrl("javascript:window.loginResult(" + JSONObject.quote(result.toString()) + ")")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return
            }
            26 -> {
                val bridge = c as JsBridge
                val result = JSONObject()
                try {
                    result.put("result", false)
                    bridge.webView
                        .loadUrl("javascript:window.userInfoCallback(" + JSONObject.quote(result.toString()) + ")")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return
            }
            27 -> {
                (c as ClientPaymentWebActivity).onUserCancel()
                return
            }
            28 -> {
                val webView = (c as JsBridge).webView
                val listener = webView.loadListener
                if (listener != null) {
                    listener.onH5InitSuccess()
                    // The listener is called once and then cleared.
                    webView.loadListener = null
                }
                return
            }
            else -> {
                // Any b outside 0 to 28 ends up here (an InMobi internal).
                return
            }
        }
    }
}
