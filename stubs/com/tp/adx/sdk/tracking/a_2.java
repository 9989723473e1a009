// Stands in for the TradPlus ADX SDK's tracking request (not served): a = the listener its HTTP GET reports to
// (androidx.work.impl.model.c, the tracking role of a(url)).
package com.tp.adx.sdk.tracking;

public final class a_2 {
    public final InnerTrackingManager.InnerTrackingListener a;

    public a_2(InnerTrackingManager.InnerTrackingListener a) {
        this.a = a;
    }
}
