/*
 * Main-thread task that JsBridge posts for the cashier activity. Mode 0 finishes it with the two
 * strings as its result, and every other mode opens the extra web activity with them as type and
 * url.
 */
package com.iap.common.web;

import android.app.Activity;
import android.content.Intent;

import com.iap.common.ui.ClientExtraWebActivity;
import com.iap.common.ui.ClientPaymentWebActivity;

public final class WebActivityRunnable implements Runnable {

    public final int mode;
    public final ClientPaymentWebActivity activity;
    public final String firstParam;
    public final String secondParam;

    public WebActivityRunnable(ClientPaymentWebActivity activity, String param1, String param2, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.firstParam = param1;
        this.secondParam = param2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.activity.finishWithResult(this.firstParam, this.secondParam);
                break;
            default:
                final Activity activity = this.activity;
                Intent intent = new Intent(activity, ClientExtraWebActivity.class);
                intent.putExtra("type", firstParam);
                intent.putExtra("url", secondParam);
                // Request code 100; the extra page answers with result 200 and a "bindInfo" extra
                // from JsBridge.saveBindInfo.
                activity.startActivityForResult(intent, 100);
                break;
        }
    }
}
