/*
 * Handles the billing service's binder dying. It detaches the death watch from the old binder,
 * resets the global mode, drops the manager, marks the connection disconnected and starts a new
 * bind.
 */
package com.iap.common.model;

import android.os.IBinder;
import android.util.Log;

import com.xiaomi.billingclient.BillingManagerProxy;
import com.xiaomi.billingclient.IBillingManager;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final BillingConnection owner;

    public BinderDeathRecipient(BillingConnection billingConnection) {
        this.owner = billingConnection;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        Log.d(this.owner.tag, "DeathRecipient.binderDied");
        BillingConnection billingConnection = this.owner;
        IBillingManager billingManager = billingConnection.billingManager;
        if (billingManager != null) {
            ((BillingManagerProxy) billingManager).remote.unlinkToDeath(billingConnection.deathRecipient, 0);
        }
        GlobalConfig.config.mode = "";
        this.owner.billingManager = null;
        this.owner.connectState = 0;
        this.owner.bindPaymentService();
    }
}
