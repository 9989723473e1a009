// Stands in for the TradPlus ADX holder of the ad page's activity (c).
package com.tp.ads;

import com.tp.adx.sdk.ui.InnerActivity;

public final class g {
    public InnerActivity c;

    public g(InnerActivity activity) {
        this.c = activity;
    }
}
