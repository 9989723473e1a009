package com.iap.common.model;

/**
 * Shows the session's payment dialog on the main thread when a purchase starts.
 */
public final class PaymentDialogTask implements Runnable {
    private final LoginSession session;

    public PaymentDialogTask(LoginSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.dialog.show();
    }
}
