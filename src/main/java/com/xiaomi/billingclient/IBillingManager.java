package com.xiaomi.billingclient;

import android.os.IInterface;

/**
 * The store's billing service interface (binder descriptor
 * "com.xiaomi.billingclient.IBillingManager"). The client talks to it through BillingManagerProxy.
 */
public interface IBillingManager extends IInterface {
}
