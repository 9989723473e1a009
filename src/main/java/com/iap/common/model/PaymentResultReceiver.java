package com.iap.common.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the local payment-result broadcast (code, message, purchases[] from
 * IapUtils.sendPaymentBroadcast) and hands it to the purchases-updated listener. One result per
 * launch: it unregisters itself, and showPaymentDialog registers it again for the next launch.
 */
public final class PaymentResultReceiver extends BroadcastReceiver {
    private final LoginSession session;

    public PaymentResultReceiver(LoginSession session) {
        this.session = session;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        int code = intent.getIntExtra("code", 9);
        String message = intent.getStringExtra("message");
        String[] purchases = intent.getStringArrayExtra("purchases");
        List list = new ArrayList();
        if (purchases != null) {
            for (String purchase : purchases) {
                try {
                    list.add(ResponseParser.parsePurchase(purchase));
                } catch (IllegalAccessException | InstantiationException e) {
                    Log.d(session.tag, "parsePurchase fail = " + e.getMessage());
                }
            }
        }
        if (session.purchasesUpdatedListener != null) {
            session.purchasesUpdatedListener.onPurchasesUpdated(
                    session.resultBuilder.setResponseCode(code).setDebugMessage(message).build(), list);
        }
    }
}
