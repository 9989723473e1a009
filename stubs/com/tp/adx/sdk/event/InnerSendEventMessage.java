// Stands in for the TradPlus ADX event reporter: it only logs the events it is given.
package com.tp.adx.sdk.event;

import android.util.Log;

public class InnerSendEventMessage {
    public void sendAutoJumpAction(String price, int result) {
        Log.d("InnerSendEventMessage", "auto jump, price " + price + ", result " + result);
    }
}
