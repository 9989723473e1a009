/*
 * Turns JSON replies from the billing service into SDK model objects: purchases, float popup
 * cards, one-time and subscription offer details, and plain success or failure for web callbacks.
 * The parsers fill fields with the opt getters, so a missing key gives an empty string, 0 or false
 * instead of an error. They differ in how they treat a missing or malformed section: some skip it,
 * some return null, some keep a partly filled object and some throw.
 */
package com.iap.common.model;

import android.util.Log;

import com.iap.common.apiHelper.IPurchase;
import com.iap.common.apiHelper.ISkuDetails;
import com.iap.common.floating.model.FloatCard;
import com.iap.common.listener.H5CallbackListener;
import com.iap.common.util.IapUtils;
import com.xiaomi.billingclient.api.Purchase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    /**
     * Creates the Purchase by reflection, so reflection failures come out as the declared
     * exceptions. Invalid JSON returns that empty Purchase. A missing skus array, or a non-object
     * entry in it, throws a JSONException that is caught after the earlier setters ran, so the
     * result has every other field but no skus. For example, skus [{"id":"a"},{"id":"b"}] gives
     * ["a","b"].
     */
    public static IPurchase parsePurchase(String str) throws IllegalAccessException, InstantiationException {
        IPurchase iPurchase = (IPurchase) Purchase.class.newInstance();
        if (!IapUtils.isInvalidJson(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                iPurchase.setPackageName(jSONObject.optString("packageName"));
                iPurchase.setOrderId(jSONObject.optString("orderId"));
                iPurchase.setPurchaseToken(jSONObject.optString("purchaseToken"));
                iPurchase.setPurchaseState(jSONObject.optInt("purchaseState"));
                iPurchase.setAcknowledged(jSONObject.optBoolean("acknowledged"));
                iPurchase.setPurchaseTime(jSONObject.optString("purchaseTime"));
                iPurchase.setQuantity(jSONObject.optInt("quantity"));
                iPurchase.setSignature(jSONObject.optString("signature"));
                iPurchase.setObfuscatedAccountId(jSONObject.optString("obfuscatedAccountId"));
                iPurchase.setObfuscatedProfileId(jSONObject.optString("obfuscatedProfileId"));
                iPurchase.setDeveloperPayload(jSONObject.optString("developerPayload"));
                iPurchase.setAutoRenewing(jSONObject.optBoolean("autoRenewing"));
                ArrayList arrayList = new ArrayList();
                JSONArray jSONArray = jSONObject.getJSONArray("skus");
                int i = 0;
                while (true) {
                    if (i >= jSONArray.length()) {
                        break;
                    }
                    // Only each entry's id is kept, and an entry with no id adds an empty string.
                    arrayList.add(jSONArray.getJSONObject(i).optString("id"));
                    i++;
                }
                iPurchase.setSkus(arrayList);
            } catch (JSONException e) {
                Log.d("h", "parsePurchase fail \uff1a " + e.getMessage());
            }
        }
        return iPurchase;
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so callers must check for null.
     * Entries that are not objects are skipped: [{"id":"x"}, 5] gives one card with id x and
     * default values elsewhere.
     */
    public static ArrayList parsePopupList(JSONArray jSONArray) {
        if (jSONArray == null || jSONArray.length() <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                FloatCard floatCard = new FloatCard();
                floatCard.id = optJSONObject.optString("id");
                floatCard.popupType = optJSONObject.optInt("popupType");
                floatCard.popupUrl = optJSONObject.optString("popupUrl");
                floatCard.jumpType = optJSONObject.optInt("jumpType");
                floatCard.jumpUrl = optJSONObject.optString("jumpUrl");
                floatCard.landscapeImage = optJSONObject.optString("landscapeImage");
                floatCard.portraitImage = optJSONObject.optString("portraitImage");
                floatCard.toastImage = optJSONObject.optString("toastImage");
                // Times are read as longs, and a missing value gives 0.
                floatCard.delayTime = optJSONObject.optLong("delayTime");
                floatCard.dismissTime = optJSONObject.optLong("dismissTime");
                floatCard.popFrequency = optJSONObject.optInt("popFrequency");
                arrayList.add(floatCard);
            }
        }
        return arrayList;
    }

    public static void parseOneTimePurchaseOffer(ISkuDetails iSkuDetails, JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("oneTimePurchaseOfferDetails");
        // A missing offer object leaves the details untouched instead of setting them to null.
        if (optJSONObject == null) {
            return;
        }
        ISkuDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = new ISkuDetails.OneTimePurchaseOfferDetails();
        oneTimePurchaseOfferDetails.setOfferIdToken(optJSONObject.optString("offerIdToken"));
        oneTimePurchaseOfferDetails.setFormattedPrice(optJSONObject.optString("formattedPrice"));
        oneTimePurchaseOfferDetails.setPriceAmountMicros(optJSONObject.optLong("priceAmountMicros"));
        oneTimePurchaseOfferDetails.setPriceCurrencyCode(optJSONObject.optString("priceCurrencyCode"));
        iSkuDetails.setOneTimePurchaseOfferDetails(oneTimePurchaseOfferDetails);
    }

    /**
     * Code 0 means success. A missing "code" defaults to 6, the same code used for unparsable
     * input, so both cases reach a(code, desc) with 6.
     */
    public static void parseResponseData(H5CallbackListener h5CallbackListener, String str) throws JSONException {
        // Invalid JSON is reported with code 6 without throwing; text that passes this check but
        // that new JSONObject rejects throws JSONException to the caller.
        if (IapUtils.isInvalidJson(str)) {
            h5CallbackListener.a(6, "response data format illegal");
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        int optInt = jSONObject.optInt("code", 6);
        // For example, {"code":0} with no data sends "{}" to the one-argument a, and
        // {"code":3,"desc":"x"} sends 3 and "x" to the two-argument a.
        if (optInt == 0) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            h5CallbackListener.a(optJSONObject.toString());
            return;
        }
        h5CallbackListener.a(optInt, jSONObject.optString("desc"));
    }

    /**
     * Leaves the offer details unset when planDetails is missing. Each plan and phase must be an
     * object; a JSONException propagates before anything is set, because the list is stored only
     * after every plan is read.
     */
    public static void parseSubscriptionOffers(ISkuDetails iSkuDetails, JSONObject jSONObject) throws JSONException {
        JSONArray jSONArray;
        JSONArray jSONArray2;
        ArrayList arrayList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray("planDetails");
        if (optJSONArray == null) {
            return;
        }
        int i = 0;
        while (i < optJSONArray.length()) {
            JSONObject jSONObject3 = optJSONArray.getJSONObject(i);
            ISkuDetails.SubscriptionOfferDetails subscriptionOfferDetails = new ISkuDetails.SubscriptionOfferDetails();
            subscriptionOfferDetails.setOfferId(jSONObject3.optString("offerId"));
            subscriptionOfferDetails.setOfferToken(jSONObject3.optString("offerToken"));
            // The JSON key planId fills the base plan id.
            subscriptionOfferDetails.setBasePlanId(jSONObject3.optString("planId"));
            ArrayList arrayList2 = new ArrayList();
            // A missing or non-array pricingPhases gives an empty phase list instead of an error.
            if (jSONObject3.opt("pricingPhases") instanceof JSONArray) {
                jSONArray = jSONObject3.getJSONArray("pricingPhases");
            } else {
                jSONArray = new JSONArray();
            }
            int j = 0;
            while (j < jSONArray.length()) {
                JSONObject jSONObject4 = jSONArray.getJSONObject(j);
                ISkuDetails.PricingPhase pricingPhase = new ISkuDetails.PricingPhase();
                pricingPhase.setBillingPeriod(jSONObject4.optString("billingPeriod"));
                pricingPhase.setBillingCycleCount(jSONObject4.optInt("billingCycleCount"));
                // The phase's price key fills formattedPrice.
                pricingPhase.setFormattedPrice(jSONObject4.optString("price"));
                pricingPhase.setRecurrenceMode(jSONObject4.optInt("recurrenceMode"));
                pricingPhase.setPriceAmountMicros(jSONObject4.optLong("priceAmountMicros"));
                pricingPhase.setPriceCurrencyCode(jSONObject4.optString("priceCurrencyCode"));
                arrayList2.add(pricingPhase);
                j++;
            }
            ISkuDetails.PricingPhases pricingPhases = new ISkuDetails.PricingPhases();
            pricingPhases.setPricingPhaseList(arrayList2);
            subscriptionOfferDetails.setPricingPhases(pricingPhases);
            ArrayList arrayList3 = new ArrayList();
            // offerTags follows the same rule: a non-array value gives no tags.
            if (jSONObject3.opt("offerTags") instanceof JSONArray) {
                jSONArray2 = jSONObject3.getJSONArray("offerTags");
            } else {
                jSONArray2 = new JSONArray();
            }
            int i2 = 0;
            while (i2 < jSONArray2.length()) {
                arrayList3.add(jSONArray2.getString(i2));
                i2++;
            }
            subscriptionOfferDetails.setOfferTags(arrayList3);
            arrayList.add(subscriptionOfferDetails);
            i++;
        }
        // For one plan with two phases and tags ["intro"], the list holds one offer with two
        // pricing phases and one tag.
        iSkuDetails.setSubscriptionOfferDetails(arrayList);
    }
}
