/*
 * Holds one listener slot per billing call and turns results, from the store or the web page, into
 * posts on the main handler so listeners run on the UI thread. Each notify method reads its slot
 * once and returns quietly when it is empty. Query replies are parsed from JSON: product details
 * into SkuDetails with their offers, and purchases through ResponseParser. Any parse failure
 * yields code 6 with an empty list instead of a partial one.
 */
package com.iap.common.model;

import android.app.Dialog;
import android.util.Log;

import com.iap.common.util.IapUtils;
import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;
import com.xiaomi.billingclient.api.PurchasesResponseListener;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing connection with the caller's listeners, one slot per call. Results from the store
 * (binder threads) or the web page reach the listeners on the main thread.
 * Query answers: {"skuDetails":[{sku, type, title, description, offers...}]} and
 * {"purchases":[{purchase}...]}.
 */
public final class LoginSession extends BillingConnection {
    /**
     * Shared by every notify path. Each one sets both code and message before build, so no value
     * from an earlier result carries into the next.
     */
    public final BillingResult.Builder resultBuilder = BillingResult.newBuilder();
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public BillingClientStateListener stateListener;
    public SkuDetailsResponseListener skuDetailsListener;
    public PurchasesResponseListener purchasesListener;
    public AcknowledgePurchaseResponseListener acknowledgeListener;
    public ConsumeResponseListener consumeListener;
    public long lastLaunchTime;
    public Dialog dialog;

    public void notifyAcknowledged(final BillingResult result) {
        // Copied to a local before posting, so the post delivers to the listener registered at
        // notify time even if the slot is replaced before the main thread runs it.
        final AcknowledgePurchaseResponseListener listener = acknowledgeListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
        }
    }

    public void notifyConsume(final BillingResult result, final String purchaseToken) {
        final ConsumeResponseListener listener = consumeListener;
        if (listener != null) {
            // The token is passed through unchanged so the caller can tell which consume this
            // answers.
            mainHandler.post(() -> listener.onConsumeResponse(result, purchaseToken));
        }
    }

    public void notifyQueryResult(String json) {
        if (skuDetailsListener == null) {
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        BillingResult result;
        try {
            JSONArray items = parseList(json, "skuDetails");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                SkuDetails details = new SkuDetails();
                details.setSku(item.optString("sku"));
                details.setType(item.optString("type"));
                details.setTitle(item.optString("title"));
                details.setDescription(item.optString("description"));
                ResponseParser.parseOneTimePurchaseOffer(details, item);
                ResponseParser.parseSubscriptionOffers(details, item);
                list.add(details);
            }
            result = resultBuilder.setResponseCode(0).setDebugMessage("query sku details success").build();
        } catch (JSONException e) {
            Log.d(tag, "parseSkuDetails fail = " + e.getMessage());
            // Example: if the second item is not an object, getJSONObject throws, so the first
            // item's details are discarded and the listener gets code 6 with an empty list.
            list = Collections.emptyList();
            result = resultBuilder.setResponseCode(6).setDebugMessage("response data format illegal").build();
        }
        // Kind 0 marks a product-details dispatch; purchase results use kind 1.
        mainHandler.post(new ResultDispatchTask(this, result, list, 0));
    }

    public void notifyPurchaseResult(String json) {
        if (purchasesListener == null) {
            return;
        }
        List list = new ArrayList();
        BillingResult result;
        try {
            JSONArray items = parseList(json, "purchases");
            for (int i = 0; i < items.length(); i++) {
                // Each item is re-serialized to a string for parsePurchase, which can also throw
                // the reflection exceptions caught below.
                list.add(ResponseParser.parsePurchase(items.getJSONObject(i).toString()));
            }
            result = resultBuilder.setResponseCode(0).setDebugMessage("query purchases success").build();
        } catch (JSONException | IllegalAccessException | InstantiationException e) {
            Log.d(tag, "parsePurchases fail = " + e.getMessage());
            list = Collections.emptyList();
            result = resultBuilder.setResponseCode(6).setDebugMessage("response data format illegal").build();
        }
        mainHandler.post(new ResultDispatchTask(this, result, list, 1));
    }

    private static JSONArray parseList(String json, String key) throws JSONException {
        if (IapUtils.isInvalidJson(json)) {
            // An invalid reply is handled like malformed JSON, so the caller reports code 6.
            throw new JSONException("not a json object");
        }
        JSONArray items = new JSONObject(json).optJSONArray(key);
        // A valid object without the key counts as zero items, giving success with an empty list
        // rather than an error: {} yields code 0 and no entries.
        return items != null ? items : new JSONArray();
    }
}
