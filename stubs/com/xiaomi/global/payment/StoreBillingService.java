// Stands in for the Xiaomi store app's billing service (GetApps / Discover), which the billing
// client binds with action com.xiaomi.global.payment.BIND_SERVICE. It answers the
// IBillingManager transactions from its own state: a product catalog, the purchases made (none
// until a test's own call adds one or approves payments), acknowledge / consume, the plugin
// version, its config (the subscription regions, and the float ball and popups that a test's own
// call sets) and the reports it received.
package com.xiaomi.global.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreBillingService extends Binder {
    private static final String DESCRIPTOR = "com.xiaomi.billingclient.IBillingManager";
    private static final String CALLBACK = "com.xiaomi.billingclient.IBillingResultCallback";
    private static final String CONFIG_PATH = "sdk/v1/loadConfig";
    private static StoreBillingService instance = new StoreBillingService();

    /** sku -> product JSON. */
    public final Map<String, JSONObject> catalog = new LinkedHashMap<>();
    /** purchase token -> purchase JSON. */
    public final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    /** Upper-case country codes where subscriptions are sold. */
    public final List<String> subscribeRegions = new ArrayList<>();
    /** The rest of the config answer ("floatBall", "popupList"); empty until a test sets it. */
    public final JSONObject floatConfig = new JSONObject();
    /** Reports received (transaction 9): {event, json}. */
    public final List<String[]> reports = new ArrayList<>();
    public int pluginVersion = 122;
    /** The payment page takes payments only when a test turns this on. */
    public boolean approvePayments;
    public String lastWebhook;
    public String account;

    /** Each test starts from an empty store. */
    public static StoreBillingService reset() {
        instance = new StoreBillingService();
        return instance;
    }

    public static StoreBillingService get() {
        return instance;
    }

    public synchronized void addProduct(String sku, String type, String title, long priceMicros, String currency) {
        try {
            JSONObject offer = new JSONObject()
                    .put("offerIdToken", "offer_" + sku)
                    .put("formattedPrice", String.format(java.util.Locale.US, "%s %.2f", currency, priceMicros / 1e6))
                    .put("priceAmountMicros", priceMicros)
                    .put("priceCurrencyCode", currency);
            catalog.put(sku, new JSONObject().put("sku", sku).put("type", type).put("title", title)
                    .put("description", title).put("oneTimePurchaseOfferDetails", offer));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Records a purchase of a catalog product and returns its JSON, or null for an unknown sku. */
    public synchronized JSONObject addPurchase(String sku, String accountId, String profileId) {
        JSONObject product = catalog.get(sku);
        if (product == null) {
            return null;
        }
        try {
            String token = "token_" + UUID.randomUUID();
            JSONObject purchase = new JSONObject()
                    .put("packageName", "")
                    .put("orderId", "order_" + (purchases.size() + 1))
                    .put("purchaseToken", token)
                    .put("purchaseState", 1)
                    .put("acknowledged", false)
                    .put("purchaseTime", String.valueOf(System.currentTimeMillis()))
                    .put("quantity", 1)
                    .put("signature", "")
                    .put("obfuscatedAccountId", accountId == null ? "" : accountId)
                    .put("obfuscatedProfileId", profileId == null ? "" : profileId)
                    .put("developerPayload", "")
                    .put("autoRenewing", "subs".equals(product.optString("type")))
                    .put("skus", new JSONArray().put(new JSONObject().put("id", sku)))
                    .put("type", product.optString("type"));
            purchases.put(token, purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment page: pays for the sku when payments are approved, else the user cancels. */
    public synchronized JSONObject pay(String sku, String accountId, String profileId) {
        return approvePayments ? addPurchase(sku, accountId, profileId) : null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 2 || code > 12) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        synchronized (this) {
            switch (code) {
                case 2: querySkuDetails(data.readString(), data.createStringArrayList(), data.readStrongBinder()); break;
                case 3: launchPurchase(data.readString(), data.readString(), data.readString(), data.readStrongBinder()); break;
                case 4: queryPurchases(data.readString(), data.readStrongBinder()); break;
                case 5: acknowledge(data.readString(), data.readStrongBinder()); break;
                case 6: consume(data.readString(), data.readStrongBinder()); break;
                case 7: lastWebhook = data.readString(); break;
                case 8:
                    data.readInt();
                    reply.writeNoException();
                    reply.writeInt(pluginVersion);
                    return true;
                case 9: reports.add(new String[] {data.readString(), data.readString()}); break;
                case 10:
                case 11: userInfo(data.readStrongBinder()); break;
                default: loadConfig(data.readString(), data.readString(), data.readStrongBinder()); break;
            }
        }
        reply.writeNoException();
        return true;
    }

    private void querySkuDetails(String type, List<String> skus, IBinder callback) throws RemoteException {
        if (!isProductType(type)) {
            error(callback, 5, "unknown product type " + type);
            return;
        }
        JSONArray list = new JSONArray();
        for (String sku : skus == null ? new ArrayList<String>() : skus) {
            JSONObject product = catalog.get(sku);
            if (product != null && product.optString("type").equals(type)) {
                list.put(product);
            }
        }
        success(callback, wrap("skuDetails", list));
    }

    private void launchPurchase(String sku, String accountId, String profileId, IBinder callback) throws RemoteException {
        if (!catalog.containsKey(sku)) {
            error(callback, 4, "item unavailable: " + sku);
            return;
        }
        try {
            success(callback, new JSONObject().put("sku", sku).put("obfuscatedAccountId", accountId)
                    .put("obfuscatedProfileId", profileId).put("webhook", lastWebhook).toString());
        } catch (JSONException e) {
            error(callback, 6, e.getMessage());
        }
    }

    private void queryPurchases(String type, IBinder callback) throws RemoteException {
        if (!isProductType(type)) {
            error(callback, 5, "unknown product type " + type);
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject purchase : purchases.values()) {
            if (purchase.optString("type").equals(type)) {
                list.put(purchase);
            }
        }
        success(callback, wrap("purchases", list));
    }

    private void acknowledge(String token, IBinder callback) throws RemoteException {
        JSONObject purchase = purchases.get(token);
        if (purchase == null) {
            error(callback, 8, "item not owned");
            return;
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        success(callback, token);
    }

    private void consume(String token, IBinder callback) throws RemoteException {
        if (purchases.remove(token) == null) {
            error(callback, 8, "item not owned");
            return;
        }
        success(callback, token);
    }

    private void userInfo(IBinder callback) throws RemoteException {
        if (account == null) {
            error(callback, -1, "not signed in");
            return;
        }
        try {
            success(callback, new JSONObject().put("account", account).toString());
        } catch (JSONException e) {
            error(callback, 6, e.getMessage());
        }
    }

    private void loadConfig(String body, String path, IBinder callback) throws RemoteException {
        if (!CONFIG_PATH.equals(path)) {
            error(callback, 5, "unknown path " + path + " " + body);
            return;
        }
        try {
            success(callback, new JSONObject(floatConfig.toString())
                    .put("subscribeRegionList", new JSONArray(subscribeRegions)).toString());
        } catch (JSONException e) {
            error(callback, 6, e.getMessage());
        }
    }

    private static boolean isProductType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }

    private static String wrap(String key, JSONArray list) {
        try {
            return new JSONObject().put(key, list).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void success(IBinder callback, String result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            data.writeString(result);
            callback.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void error(IBinder callback, int code, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            data.writeInt(code);
            data.writeString(message);
            callback.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
