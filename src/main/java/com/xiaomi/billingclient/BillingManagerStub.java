package com.xiaomi.billingclient;

/**
 * Service side of IBillingManager. The client only reads initMarker, which loads this class.
 */
public final class BillingManagerStub {
    public static int initMarker;

    private BillingManagerStub() {
    }
}
