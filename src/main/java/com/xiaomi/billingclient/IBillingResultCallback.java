package com.xiaomi.billingclient;

import android.os.IInterface;

/**
 * Result callback the store service calls back: code 1 is onSuccess, code 2 is onError.
 */
public interface IBillingResultCallback extends IInterface {
    void onSuccess(String result);

    void onError(int code, String message);
}
