/*
 * Turns the web page's reply into a billing result for one pending call, chosen by mode. Mode 0
 * reports to the acknowledge listener; any other value reports to the purchases listener.
 */
package com.iap.common.model;

import com.iap.common.listener.H5CallbackListener;

import java.util.Collections;

/**
 * The web page's answer in H5 mode: mode 0 to acknowledgePurchase, mode 1 to
 * queryPurchasesAsync.
 */
public final class H5ResultCallback implements H5CallbackListener {
    private final LoginSession session;
    private final int mode;

    public H5ResultCallback(LoginSession session, int mode) {
        this.session = session;
        this.mode = mode;
    }

    @Override
    public void a(String data) {
        if (mode == 0) {
            // On success the page's data is ignored for an acknowledgement, and code 0 with a
            // fixed message is reported instead.
            session.notifyAcknowledged(session.resultBuilder.setResponseCode(0)
                    .setDebugMessage("acknowledge purchase success").build());
        } else {
            // Purchase data goes through the same JSON parsing as the store's replies, including
            // that method's own null-listener check.
            session.notifyPurchaseResult(data);
        }
    }

    @Override
    public void a(int code, String message) {
        if (mode == 0) {
            session.notifyAcknowledged(session.resultBuilder.setResponseCode(code)
                    .setDebugMessage(message).build());
        } else if (session.purchasesListener != null) {
            session.mainHandler.post(new ResultDispatchTask(session,
                    session.resultBuilder.setResponseCode(code).setDebugMessage(message).build(),
                    Collections.EMPTY_LIST, 1));
        }
    }
}
