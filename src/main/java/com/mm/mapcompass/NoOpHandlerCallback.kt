package com.mm.mapcompass

import android.os.Handler
import android.os.Message

/**
 * Serves as a "do-nothing" callback that is supplied to Handler objects needing
 * a callback argument.
 */
class NoOpHandlerCallback(index: Int): Handler.Callback {

    /**
     * Returning false lets the Handler go on to its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }
}
