/*
 * Checks that ResponseParser turns purchase JSON into a Purchase and offer JSON into a SkuDetails,
 * and that it unwraps the web page's code/data envelope into listener calls. A purchase is parsed
 * from a string. Offers are filled into one existing SkuDetails by two calls on the same JSON
 * object. Envelope outcomes are collected through a listener in call order and compared at once.
 */
package com.iap.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iap.common.apiHelper.ISkuDetails;
import com.iap.common.listener.H5CallbackListener;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parsing the store's and the web page's answers. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    /**
     * Every field has its own value, so each getter can be matched to its key. purchaseTime is
     * given as a string, and skus is an array of objects whose id fields become the sku list.
     */
    private static final String PURCHASE = "{\"packageName\":\"com.mm.mapcompass\",\"orderId\":\"o1\","
            + "\"purchaseToken\":\"tok\",\"purchaseState\":1,\"acknowledged\":true,\"purchaseTime\":\"1700\","
            + "\"quantity\":2,\"signature\":\"sig\",\"obfuscatedAccountId\":\"acc\",\"obfuscatedProfileId\":\"prof\","
            + "\"developerPayload\":\"dev\",\"autoRenewing\":true,\"skus\":[{\"id\":\"a\"},{\"id\":\"b\"}]}";

    @Test
    public void parsePurchase_readsEveryFieldOrNothingFromBadJson() throws Exception {
        // parsePurchase returns a supertype, so the result is cast to Purchase before its getters
        // are read.
        Purchase purchase = (Purchase) ResponseParser.parsePurchase(PURCHASE);
        assertEquals("com.mm.mapcompass", purchase.getPackageName());
        assertEquals("o1", purchase.getOrderId());
        assertEquals("tok", purchase.getPurchaseToken());
        assertEquals(1, purchase.getPurchaseState());
        assertTrue(purchase.isAcknowledged());
        assertEquals("1700", purchase.getPurchaseTime());
        assertEquals(2, purchase.getQuantity());
        assertEquals("sig", purchase.getSignature());
        assertEquals("acc", purchase.getObfuscatedAccountId());
        assertEquals("prof", purchase.getObfuscatedProfileId());
        assertEquals("dev", purchase.getDeveloperPayload());
        assertTrue(purchase.isAutoRenewing());
        assertEquals(Arrays.asList("a", "b"), purchase.getSkus());

        // Unparseable text still yields a Purchase rather than null or an exception. Its fields
        // keep their defaults, here a null token and false for acknowledged.
        Purchase none = (Purchase) ResponseParser.parsePurchase("not json");
        assertNull(none.getPurchaseToken());
        assertFalse(none.isAcknowledged());
    }

    @Test
    public void skuDetails_offersAreParsed() throws Exception {
        // The item holds one one-time offer and two plans: a full one, and "bare" with only an
        // offerId, to cover plans that lack pricingPhases and offerTags.
        JSONObject item = new JSONObject("{\"oneTimePurchaseOfferDetails\":{\"offerIdToken\":\"ot\","
                + "\"formattedPrice\":\"$1.99\",\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"USD\"},"
                + "\"planDetails\":[{\"offerId\":\"of\",\"offerToken\":\"tk\",\"planId\":\"monthly\","
                + "\"pricingPhases\":[{\"billingPeriod\":\"P1M\",\"billingCycleCount\":0,\"price\":\"$0.99\","
                + "\"recurrenceMode\":1,\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\"}],"
                + "\"offerTags\":[\"intro\"]},{\"offerId\":\"bare\"}]}");
        SkuDetails details = new SkuDetails();
        // Both calls write into the same details object, each reading its own key of item, so
        // their order does not matter for these checks.
        ResponseParser.parseOneTimePurchaseOffer(details, item);
        ResponseParser.parseSubscriptionOffers(details, item);

        assertEquals("$1.99", details.getOneTimePurchaseOfferDetails().getFormattedPrice());
        // priceAmountMicros is read as a long, and 1990000 micros matches the $1.99 text.
        assertEquals(1_990_000L, details.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
        ISkuDetails.SubscriptionOfferDetails plan = details.getSubscriptionOfferDetails().get(0);
        // The JSON key planId surfaces as the base plan id.
        assertEquals("monthly", plan.getBasePlanId());
        ISkuDetails.PricingPhase phase = plan.getPricingPhases().getPricingPhaseList().get(0);
        assertEquals("$0.99", phase.getFormattedPrice());
        assertEquals("P1M", phase.getBillingPeriod());
        assertEquals(990_000L, phase.getPriceAmountMicros());
        assertEquals(Arrays.asList("intro"), plan.getOfferTags());
        // A plan without pricingPhases or offerTags gets empty lists, not null ones, so callers
        // can iterate without checks.
        ISkuDetails.SubscriptionOfferDetails bare = details.getSubscriptionOfferDetails().get(1);
        assertTrue(bare.getPricingPhases().getPricingPhaseList().isEmpty());
        assertTrue(bare.getOfferTags().isEmpty());
    }

    @Test
    public void parseResponseData_unwrapsTheH5Envelope() throws Exception {
        // Both overloads of a append to one list, so the order and kind of every outcome can be
        // checked in a single assertion.
        final List<String> answers = new ArrayList<>();
        H5CallbackListener listener = new H5CallbackListener() {
            @Override
            public void a(String data) {
                answers.add("ok " + data);
            }

            @Override
            public void a(int code, String message) {
                answers.add(code + " " + message);
            }
        };
        // A code of 0 hands the data object to the success overload as JSON text.
        ResponseParser.parseResponseData(listener, "{\"code\":0,\"data\":{\"id\":1}}");
        // A code of 0 without data still counts as success, with "{}" passed.
        ResponseParser.parseResponseData(listener, "{\"code\":0}");
        // A nonzero code goes to the error overload with the desc text as the message, here 3 and
        // busy.
        ResponseParser.parseResponseData(listener, "{\"code\":3,\"desc\":\"busy\"}");
        // A missing code is reported as 6, keeping the envelope's desc.
        ResponseParser.parseResponseData(listener, "{\"desc\":\"no code\"}");
        // Text that is not JSON is also reported as 6, with a fixed message.
        ResponseParser.parseResponseData(listener, "oops");
        assertEquals(Arrays.asList("ok {\"id\":1}", "ok {}", "3 busy", "6 no code", "6 response data format illegal"), answers);
    }
}
