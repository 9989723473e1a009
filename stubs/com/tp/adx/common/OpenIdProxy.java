// Stands in for the TradPlus ADX client proxy of the open-id service: it holds the bound binder.
package com.tp.adx.common;

import android.os.IBinder;

public final class OpenIdProxy implements OpenIdService {
    private final IBinder remote;

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
