/*
 * Exercises the billing client against a store billing service that StoreInstall registers in the
 * Robolectric package manager. Each test builds a fresh client with a purchases listener and
 * usually connects it first. Every result, from the purchases listener or from a per-call
 * listener, goes through record into results and lists, and the tests read the newest entry. Calls
 * are followed by idle because the callbacks are only seen after the main looper runs. The store
 * object is set up before calls (products, purchases, plugin version, regions, payment approval)
 * and inspected after them. The login session is edited directly to clear the launch throttle or
 * swap subscription regions.
 */
package com.xiaomi.billingclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.iap.common.model.GlobalConfig;
import com.iap.common.model.LoginSession;
import com.iap.common.model.WebBridgeHolder;
import com.iap.common.ui.ProxyBillingActivity;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsParams;
import com.xiaomi.global.payment.StoreBillingService;
import com.xiaomi.global.payment.StorePaymentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The billing client against the stand-in store service. */
@RunWith(RobolectricTestRunner.class)
public class BillingClientTest {
    private static final String SKU = "remove_ads";

    private Application app;
    private LoginSession session;
    private StoreBillingService store;
    private BillingClient client;
    /**
     * Each record call appends to both lists, but connect removes its setup entry from results
     * only, so each list is read by its own last entry rather than by a shared index.
     */
    private final List<BillingResult> results = new ArrayList<>();
    private final List<List<?>> lists = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new login session for this test; tests reach into it to reset throttling and change
        // regions.
        session = StoreInstall.resetSession();
        // Installs the store service under the first store package; products and purchases added
        // to it are what the client sees.
        store = StoreInstall.install(app, "com.xiaomi.mipicks");
        // Price is in micros: 1,990,000 micros is 1.99 USD.
        store.addProduct(SKU, "inapp", "Remove ads", 1_990_000L, "USD");
        // The purchases listener feeds the same record method as the per-call listeners.
        client = BillingClient.newBuilder(app).setListener((result, purchases) -> record(result, purchases)).build();
    }

    private void record(BillingResult result, List<?> list) {
        results.add(result);
        lists.add(list);
    }

    private void record(BillingResult result) {
        record(result, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the looper so the setup callback arrives, then pops that result so later reads see only
     * what the test does next.
     */
    private BillingResult connect() {
        client.startConnection(this::record);
        idle();
        return results.remove(results.size() - 1);
    }

    private BillingResult last() {
        return results.get(results.size() - 1);
    }

    /**
     * Launch parameters for an in-app SKU with account id acc.
     */
    private BillingFlowParams params(String sku) {
        SkuDetails details = new SkuDetails();
        details.setSku(sku);
        details.setType("inapp");
        return BillingFlowParams.newBuilder().setSkuDetails(details).setObfuscatedAccountId("acc").build();
    }

    @Test
    public void startConnection_reportsSetupAndTracksThroughTheBinder() throws Exception {
        BillingResult setup = connect();

        // Code 0 with the bind message marks a successful setup, after which the client is ready
        // and has recorded which store package it bound.
        assertEquals(0, setup.getResponseCode());
        assertEquals("service bind success", setup.getDebugMessage());
        assertTrue(client.isReady());
        assertEquals("com.xiaomi.mipicks", GlobalConfig.config.storePackage);
        // Each report sent to the store is an event name and a JSON payload; the newest one is
        // checked against fixed fields the client fills in.
        String[] report = store.reports.get(store.reports.size() - 1);
        JSONObject json = new JSONObject(report[1]);
        assertEquals("cashier_process", report[0]);
        assertEquals(30, json.getInt("process"));
        assertEquals(app.getPackageName(), json.getString("packageName"));
        assertEquals("native", json.getString("sdk_type"));
        assertEquals(122, json.getInt("iap_sdk_v"));
        assertTrue(json.getString("uuid").startsWith("uuid_"));

        // A second startConnection on a live connection answers that no reconnect is needed.
        client.startConnection(this::record);
        idle();
        assertEquals("Service connection is valid. No need to reConnect", last().getDebugMessage());
    }

    @Test
    public void querySkuDetails_returnsTheStoreProductsAsked() {
        connect();
        // Asks for a known and an unknown SKU; only the known one comes back.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType("inapp")
                .setSkuList(Arrays.asList(SKU, "unknown")).build(), this::record);
        idle();

        assertEquals(0, last().getResponseCode());
        SkuDetails details = (SkuDetails) lists.get(lists.size() - 1).get(0);
        assertEquals(1, lists.get(lists.size() - 1).size());
        assertEquals("Remove ads", details.getTitle());
        assertEquals(1_990_000L, details.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
        assertEquals("USD", details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
    }

    @Test
    public void queryPurchases_isEmptyUntilTheTestAddsAPurchase() {
        connect();
        client.queryPurchasesAsync("inapp", this::record);
        idle();
        assertEquals(0, last().getResponseCode());
        assertTrue(lists.get(lists.size() - 1).isEmpty());

        // Until this purchase is added the list is empty; it then reads back with state 1,
        // unacknowledged, and with the account id given here.
        store.addPurchase(SKU, "acc", "prof");
        client.queryPurchasesAsync("inapp", this::record);
        idle();
        Purchase purchase = (Purchase) lists.get(lists.size() - 1).get(0);
        assertEquals(Collections.singletonList(SKU), purchase.getSkus());
        assertEquals(1, purchase.getPurchaseState());
        assertFalse(purchase.isAcknowledged());
        assertEquals("acc", purchase.getObfuscatedAccountId());
    }

    @Test
    public void launchBillingFlow_goesThroughTheStorePaymentPageAndIsThrottled() {
        connect();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The first launch succeeds and a second one right away is refused with code 6; later
        // relaunches set session.lastLaunchTime to 0 first to get past this.
        BillingResult launched = client.launchBillingFlow(activity, params(SKU));
        assertEquals(0, launched.getResponseCode());
        assertEquals(6, client.launchBillingFlow(activity, params(SKU)).getResponseCode());

        // The launch starts ProxyBillingActivity with the SKU and its type as extras.
        Intent proxyIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxyIntent.getComponent().getClassName());
        assertEquals(SKU, proxyIntent.getStringExtra("sku"));
        assertEquals("inapp", proxyIntent.getStringExtra("skuType"));

        // Unpaid: the store's page cancels.
        assertEquals(1, payThroughProxy(proxyIntent).getResponseCode());
        // The cancelled payment also delivers an empty purchase list.
        assertTrue(lists.get(lists.size() - 1).isEmpty());

        // The test's own call lets the store take the payment.
        store.approvePayments = true;
        // Cleared so the relaunch is not refused as too soon after the first.
        session.lastLaunchTime = 0;
        client.launchBillingFlow(activity, params(SKU));
        BillingResult paid = payThroughProxy(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, paid.getResponseCode());
        // The paid flow delivers the purchase for the SKU to the purchases listener.
        assertEquals(SKU, ((Purchase) lists.get(lists.size() - 1).get(0)).getSkus().get(0));
    }

    /** Runs ProxyBillingActivity, which starts the store's page; its result comes back as the broadcast. */
    private BillingResult payThroughProxy(Intent proxyIntent) {
        // The proxy, started with the launch intent, starts the store's payment action for a
        // result; that page then runs as its own activity and its result code and intent are fed
        // back to the proxy, and idle lets the outcome reach the client.
        ActivityController<ProxyBillingActivity> proxy = Robolectric.buildActivity(ProxyBillingActivity.class, proxyIntent).setup();
        Intent pageIntent = shadowOf(proxy.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.xiaomi.global.payment.PAYMENT", pageIntent.getAction());
        StorePaymentActivity page = Robolectric.buildActivity(StorePaymentActivity.class, new Intent(pageIntent)).setup().get();
        shadowOf(proxy.get()).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        // The proxy finishes once it has handled the page's result.
        assertTrue(proxy.get().isFinishing());
        return last();
    }

    @Test
    public void launchBillingFlow_oldPluginUsesTheBinderRoute() {
        // With plugin version 110 the launch takes the binder route, so the proxy intent carries a
        // payInfo extra that names the SKU.
        store.pluginVersion = 110;
        connect();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(0, client.launchBillingFlow(activity, params(SKU)).getResponseCode());
        idle();
        Intent proxyIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxyIntent.getComponent().getClassName());
        assertTrue(proxyIntent.getStringExtra("payInfo").contains(SKU));

        session.lastLaunchTime = 0;
        // An unknown SKU on this route ends with code 4 and an empty list.
        client.launchBillingFlow(activity, params("unknown"));
        idle();
        assertEquals(4, last().getResponseCode());
        assertTrue(lists.get(lists.size() - 1).isEmpty());
    }

    @Test
    public void acknowledgeAndConsume_changeTheStoreState() throws Exception {
        connect();
        // addPurchase returns the purchase JSON; its purchaseToken is what acknowledge and consume
        // take.
        String token = store.addPurchase(SKU, "acc", "prof").getString("purchaseToken");

        client.acknowledgePurchase(token, this::record);
        idle();
        assertEquals("acknowledge purchase success", last().getDebugMessage());
        assertTrue(store.purchases.get(token).getBoolean("acknowledged"));

        // A one-element array lets the lambda hand back the token it was given.
        final String[] consumed = new String[1];
        client.consumeAsync(token, (result, purchaseToken) -> {
            record(result, null);
            consumed[0] = purchaseToken;
        });
        idle();
        assertEquals(0, last().getResponseCode());
        assertEquals(token, consumed[0]);
        // Consuming removes the purchase from the store.
        assertTrue(store.purchases.isEmpty());

        // Consuming the same token again fails with 8 and passes an empty token to the listener.
        client.consumeAsync(token, (result, purchaseToken) -> {
            record(result, null);
            consumed[0] = purchaseToken;
        });
        idle();
        assertEquals(8, last().getResponseCode());
        assertEquals("", consumed[0]);
    }

    @Test
    public void storeErrors_reachTheQueryListeners() {
        connect();
        // An unknown token and an unknown product type come back as error codes through each
        // call's own listener; the SKU query also passes an empty list.
        client.acknowledgePurchase("unknown", this::record);
        idle();
        assertEquals(8, last().getResponseCode());

        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType("bogus")
                .setSkuList(Collections.singletonList(SKU)).build(), this::record);
        idle();
        assertEquals(5, last().getResponseCode());
        assertTrue(lists.get(lists.size() - 1).isEmpty());

        // Cleared so that, should this call report nothing, last fails rather than returning the
        // previous 5.
        results.clear();
        client.queryPurchasesAsync("bogus", this::record);
        idle();
        assertEquals(5, last().getResponseCode());
    }

    @Test
    public void supportSubscription_needsTheDeviceRegionInTheStoreConfig() {
        // The store's US region, set before connecting, makes the check true for a US locale;
        // replacing the session's list with DE alone makes it false, so the check reads the
        // session's list.
        Locale.setDefault(Locale.US);
        store.subscribeRegions.add("US");
        connect();
        assertTrue(client.supportSubscription());

        session.subscribeRegions = Collections.singletonList("DE");
        assertFalse(client.supportSubscription());
    }

    @Test
    public void subscriptionPages_openInTheStoreWhenItHasThem() {
        connect();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // While no activity in the store package answers the subscription actions, nothing is
        // started.
        client.linkedSubsList(activity, 7, "r");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ComponentName pages = new ComponentName("com.xiaomi.mipicks", "com.xiaomi.global.payment.Subscriptions");
        // Registers an activity in the store package with filters for the list and detail actions,
        // so the client can now find a page to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pages);
        IntentFilter filter = new IntentFilter("com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST");
        filter.addAction("com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pages, filter);

        client.linkedSubsList(activity, 7, "r");
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        // The list page is started for result with the given request code, in the store package,
        // with the app's package name as an extra.
        assertEquals(7, list.requestCode);
        assertEquals("com.xiaomi.mipicks", list.intent.getPackage());
        assertEquals(app.getPackageName(), list.intent.getStringExtra("packageName"));

        // An empty purchase token starts nothing; a non-empty one opens the detail action carrying
        // the token.
        client.linkedSubsDetail(activity, 8, "", "r");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        client.linkedSubsDetail(activity, 8, "tok", "r");
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL", detail.intent.getAction());
        assertEquals("tok", detail.intent.getStringExtra("purchaseToken"));
    }

    @Test
    public void callsBeforeConnecting_answerServiceUnavailable() {
        // Without startConnection each call answers -1 straight away, with no looper idle needed.
        client.acknowledgePurchase("t", this::record);
        assertEquals(-1, last().getResponseCode());
        client.queryPurchasesAsync("inapp", this::record);
        assertEquals(-1, last().getResponseCode());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(-1, client.launchBillingFlow(activity, params(SKU)).getResponseCode());
        assertFalse(client.isReady());
    }

    @Test
    public void withoutGetApps_bindsTheDiscoverStore() {
        // A second store package is installed and the first removed, so the client binds the
        // second and sends its reports there.
        StoreBillingService discover = StoreInstall.install(app, "com.xiaomi.discover");
        shadowOf(app.getPackageManager()).deletePackage("com.xiaomi.mipicks");

        assertEquals(0, connect().getResponseCode());
        assertTrue(client.isReady());
        assertEquals("com.xiaomi.discover", GlobalConfig.config.storePackage);
        assertFalse(discover.reports.isEmpty());
    }

    @Test
    public void binderDeath_rebindsTheStore() {
        connect();
        store.reports.clear();

        // Calling the session's death recipient directly acts as the store dying; the client is
        // not ready until the looper runs, after which it is ready again in native mode and has
        // sent new reports.
        session.deathRecipient.binderDied();
        assertFalse(client.isReady());
        idle();

        assertTrue(client.isReady());
        assertEquals("native", GlobalConfig.config.mode);
        assertFalse(store.reports.isEmpty());
    }

    @Test
    public void endConnection_unbindsTheStore() {
        connect();
        client.endConnection();
        assertFalse(client.isReady());
        // endConnection hands the session's service connection to unbindService.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(session.serviceConnection));
    }

    @Test
    public void noStoreService_fallsBackToTheH5Page() throws Exception {
        // Making the bind action unbindable leaves no store service, so the client moves to h5
        // mode and sets up a web view.
        shadowOf(app).declareActionUnbindable(StoreInstall.BIND_ACTION);
        client.startConnection(this::record);
        long end = System.currentTimeMillis() + 3000;
        // Polls every 20 ms for up to 3 s, running the looper each time, until the web view and
        // its load listener exist; sleeping between runs lets other threads make progress.
        while (WebBridgeHolder.bridge.webView == null || WebBridgeHolder.bridge.webView.loadListener == null) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
        assertEquals("h5", GlobalConfig.config.mode);
        // The page reports it loaded (JsBridge.pageLoadFinish).
        WebBridgeHolder.bridge.webView.loadListener.onH5InitSuccess();
        end = System.currentTimeMillis() + 3000;
        // Again polls up to 3 s until the setup callback arrives after the page reports it loaded.
        while (results.isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
        // Setup succeeds through the page, with the session marked as h5 mode and the client
        // ready.
        assertEquals(0, last().getResponseCode());
        assertTrue(session.h5Mode);
        assertTrue(client.isReady());
        assertNotNull(WebBridgeHolder.bridge.webView);
    }
}
