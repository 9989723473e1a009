package com.iap.common.model;

import com.xiaomi.billingclient.api.BillingResult;

import java.util.List;

/**
 * Hands a query result to the caller's listener on the main thread: kind 0 the sku-details
 * listener, kind 1 the purchases listener.
 */
public final class ResultDispatchTask implements Runnable {
    private final LoginSession session;
    private final BillingResult result;
    private final List list;
    private final int kind;

    public ResultDispatchTask(LoginSession session, BillingResult result, List list, int kind) {
        this.session = session;
        this.result = result;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            session.skuDetailsListener.onSkuDetailsResponse(result, list);
        } else {
            session.purchasesListener.onQueryPurchasesResponse(result, list);
        }
    }
}
