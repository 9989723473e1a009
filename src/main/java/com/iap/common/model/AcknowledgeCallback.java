/*
 * Receives the result of one billing service call and reports it on the owning LoginSession, with
 * one mode for each kind of call. Both callbacks first record a cashier_process event. The event
 * code differs by mode and by success or failure. They then pass a BillingResult or the raw reply
 * to the session. Failures are built from the session's shared resultBuilder with the service's
 * code and message. Successes pass the reply string on unparsed, except in mode 0, which has no
 * reply to forward.
 */
package com.iap.common.model;

import com.iap.common.util.CommonUtils;
import com.xiaomi.billingclient.BillingResultCallbackStub;
import com.xiaomi.billingclient.api.BillingResult;

import java.util.Collections;
import java.util.List;

/**
 * Shared result callback whose mode picks the route. Mode 0 reports through notifyAcknowledged.
 * Mode 1 reports through notifyQueryResult or skuDetailsListener. Any other value reports through
 * notifyPurchaseResult or purchasesListener.
 */
public final class AcknowledgeCallback extends BillingResultCallbackStub {
    /**
     * Final, so an instance keeps one route for its whole life, and each kind of call needs its
     * own callback.
     */
    public final int mode;
    public final LoginSession cashier;

    public AcknowledgeCallback(LoginSession loginSession, int i) {
        this.mode = i;
        this.cashier = loginSession;
    }

    @Override // com.xiaomi.billingclient.BillingResultCallbackStub
    public final void onError(int i, String str) {
        switch (this.mode) {
            case 0:
                LoginSession loginSession = this.cashier;
                // getClass() only forces a NullPointerException when cashier is null, before any
                // event is tracked.
                loginSession.getClass();
                loginSession.trackEvent("cashier_process", CommonUtils.buildReportJson(27));
                // resultBuilder belongs to the session and is reused, so both code and message are
                // set on every use and nothing from an earlier result leaks into this one.
                loginSession.notifyAcknowledged(loginSession.resultBuilder.setResponseCode(i).setDebugMessage(str).build());
                break;
            case 1:
                LoginSession loginSession2 = this.cashier;
                loginSession2.getClass();
                loginSession2.trackEvent("cashier_process", CommonUtils.buildReportJson(14));
                BillingResult build = loginSession2.resultBuilder.setResponseCode(i).setDebugMessage(str).build();
                // A failure carries no items, so the listener gets an empty immutable list
                // together with the error result.
                List emptyList = Collections.EMPTY_LIST;
                // With no skuDetailsListener set, the error is only tracked and never delivered.
                if (loginSession2.skuDetailsListener != null) {
                    // Delivery is posted to mainHandler, so the listener runs on that handler's
                    // thread and not on the thread that called onError.
                    loginSession2.mainHandler.post(new ResultDispatchTask(loginSession2, build, emptyList, 0));
                    break;
                }
                break;
            default:
                LoginSession loginSession3 = this.cashier;
                loginSession3.getClass();
                loginSession3.trackEvent("cashier_process", CommonUtils.buildReportJson(25));
                BillingResult build2 = loginSession3.resultBuilder.setResponseCode(i).setDebugMessage(str).build();
                List emptyList2 = Collections.EMPTY_LIST;
                if (loginSession3.purchasesListener != null) {
                    // Same dispatch as mode 1, but with flag 1 instead of 0, matching the
                    // purchasesListener check above.
                    loginSession3.mainHandler.post(new ResultDispatchTask(loginSession3, build2, emptyList2, 1));
                    break;
                }
                break;
        }
    }

    @Override // com.xiaomi.billingclient.BillingResultCallbackStub
    public final void onSuccess(String str) {
        switch (this.mode) {
            case 0:
                LoginSession loginSession = this.cashier;
                loginSession.getClass();
                loginSession.trackEvent("cashier_process", CommonUtils.buildReportJson(26));
                // Acknowledging has no payload, so str is ignored and a fixed result with code 0
                // is built.
                loginSession.notifyAcknowledged(loginSession.resultBuilder.setResponseCode(0).setDebugMessage("acknowledge purchase success").build());
                return;
            case 1:
                LoginSession loginSession2 = this.cashier;
                loginSession2.getClass();
                loginSession2.trackEvent("cashier_process", CommonUtils.buildReportJson(13));
                // The raw reply string is handed on unparsed.
                loginSession2.notifyQueryResult(str);
                return;
            default:
                LoginSession loginSession3 = this.cashier;
                loginSession3.getClass();
                loginSession3.trackEvent("cashier_process", CommonUtils.buildReportJson(24));
                loginSession3.notifyPurchaseResult(str);
                return;
        }
    }
}
