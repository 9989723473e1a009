// Stands in for the TradPlus ADX global state: the application context it was given.
package com.tp.adx.sdk.common;

import android.content.Context;

public class GlobalInner {
    private static final GlobalInner INSTANCE = new GlobalInner();
    public Context context;

    public static GlobalInner getInstance() {
        return INSTANCE;
    }
}
