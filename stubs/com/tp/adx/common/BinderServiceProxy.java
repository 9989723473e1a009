// Stands in for the TradPlus ADX holder of a bound identifier service's binder.
package com.tp.adx.common;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderServiceProxy implements IInterface {
    private final IBinder remote;

    public BinderServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
