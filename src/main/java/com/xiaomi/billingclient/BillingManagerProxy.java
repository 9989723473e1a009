/*
 * A client-side binder proxy for a remote billing service. Each method packs its arguments into a
 * Parcel after the same interface token, sends it to the wrapped IBinder under a fixed transaction
 * code, and rethrows any exception the service writes back. Only getPluginVersion reads data from
 * the reply. Methods that hand over a callback binder get their results later through that
 * callback rather than from the transact call.
 */
package com.xiaomi.billingclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iap.common.model.AcknowledgeCallback;
import com.iap.common.model.ConfigCallback;
import com.iap.common.model.PurchaseCallback;

import java.util.List;

public final class BillingManagerProxy implements IBillingManager {
    /**
     * The binder of the remote service. Every call goes through it, and asBinder returns it
     * unchanged.
     */
    public final IBinder remote;

    public BillingManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sends the int 122 as its only argument and returns the int the service writes after the
     * exception header.
     */
    public final int getPluginVersion() throws RemoteException {
        // Both parcels come from the platform pool and are handed back in the finally block, so
        // they are recycled even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Every method here writes this descriptor first, ahead of its arguments, so the
            // receiver can check which interface the parcel is meant for.
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeInt(122);
            // Each method uses its own transaction code, which must match the remote service's
            // dispatch exactly. Here, 8 selects getPluginVersion.
            this.remote.transact(8, data, reply, 0);
            // Throws on this thread if the service put an exception in the reply. Otherwise it
            // consumes the reply header so that readInt reads the returned value.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes the purchase token and then the callback binder; transaction code 5 selects this
     * call.
     */
    public final void acknowledgePurchase(String purchaseToken, AcknowledgeCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(purchaseToken);
            data.writeStrongInterface(callback);
            // Flags 0 make this a blocking two-way call, so the thread waits here until the
            // service replies.
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses the same argument layout as acknowledgePurchase but takes a PurchaseCallback and code
     * 6. The service tells the two calls apart only by the code, so the codes must not be swapped.
     */
    public final void consumePurchase(String purchaseToken, PurchaseCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(purchaseToken);
            data.writeStrongInterface(callback);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends two strings, event and then json, under code 9. No callback is passed, so the only
     * feedback is an exception read from the reply.
     */
    public final void report(String event, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(event);
            data.writeString(json);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes json, then path, then the callback, under code 12. The service reads them back by
     * position, so this order must stay.
     */
    public final void sendNetData(String json, String path, ConfigCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(json);
            data.writeString(path);
            data.writeStrongInterface(callback);
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void launchPurchase(String sku, String obfuscatedAccountId, String obfuscatedProfileId, PurchaseCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(sku);
            data.writeString(obfuscatedAccountId);
            data.writeString(obfuscatedProfileId);
            data.writeStrongInterface(callback);
            // Argument order must match the remote reader: sku, account id, profile id, then the
            // callback.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The SKU list goes in as a string list, after the type and before the callback, under code 2.
     */
    public final void querySkuDetails(String skuType, List skuList, AcknowledgeCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(skuType);
            data.writeStringList(skuList);
            data.writeStrongInterface(callback);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses code 4 and sends only the SKU type and a callback; it reuses the AcknowledgeCallback
     * type for its result.
     */
    public final void queryPurchases(String skuType, AcknowledgeCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.billingclient.IBillingManager");
            data.writeString(skuType);
            data.writeStrongInterface(callback);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
