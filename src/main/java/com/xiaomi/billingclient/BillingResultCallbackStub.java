package com.xiaomi.billingclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side for result callbacks. Subclasses supply onSuccess and onError, and incoming calls
 * are dispatched by transaction code.
 */
public abstract class BillingResultCallbackStub extends Binder implements IBillingResultCallback {
    public BillingResultCallbackStub() {
        // attachInterface lets an in-process queryLocalInterface return this object directly
        // instead of a proxy.
        attachInterface(this, "com.xiaomi.billingclient.IBillingResultCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Calls in the user transaction range must carry this interface's token
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.xiaomi.billingclient.IBillingResultCallback");
        }
        // Interface descriptor query
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.xiaomi.billingclient.IBillingResultCallback");
            return true;
        }
        // Code 1 carries one string for onSuccess. Code 2 carries an int then a string for onError.
        if (code == 1) {
            onSuccess(data.readString());
            reply.writeNoException();
            return true;
        }
        if (code != 2) {
            // Codes this stub does not handle are passed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        onError(data.readInt(), data.readString());
        reply.writeNoException();
        return true;
    }
}
