/*
 * Drives the H5 cashier flow under Robolectric. setUp connects a BillingClient whose store bind is
 * refused, so it takes the H5 route and waits for the hidden bridge page. Each test launches a
 * billing flow to start ClientPaymentWebActivity, then plays the pages' JavaScript by calling the
 * JsBridge registered as IapJsKit. Outcomes reach the test through the client's purchases
 * listener. Bridge calls post work to the main looper, so idle() must run before their effects are
 * checked. WebBridgeHolder.bridge is static and shared across tests, which is why setUp clears its
 * web view first.
 */
package com.iap.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.floating.WebActivity;
import com.iap.common.listener.H5LoadListener;
import com.iap.common.model.WebBridgeHolder;
import com.iap.common.web.BaseWebView;
import com.iap.common.web.JsBridge;
import com.xiaomi.billingclient.StoreInstall;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingFlowParams;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.SkuDetails;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The H5 cashier and its pages, reached from the billing client's H5 route (no store app to
 * bind). Robolectric runs no JavaScript, so the tests call IapJsKit as the pages would.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierPagesTest {
    /**
     * The purchase carries token t1 and sku vip. The first test expects that token to reach the
     * purchases listener.
     */
    private static final String PURCHASE = "{\"orderId\":\"o1\",\"purchaseToken\":\"t1\",\"skus\":[{\"id\":\"vip\"}]}";

    private Application app;
    private Activity host;
    private BillingClient client;
    /**
     * Filled by the client's listener in call order, so index 0 is the first report of a flow.
     */
    private final List<BillingResult> results = new ArrayList<>();
    private final List<List<Purchase>> purchases = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the store session and the static bridge web view are reset. Otherwise await below
        // could pass at once on the previous test's web view.
        StoreInstall.resetSession();
        WebBridgeHolder.bridge.webView = null;
        // Refusing the store bind action leaves the client no store service, so startConnection
        // falls back to the H5 bridge page.
        shadowOf(app).declareActionUnbindable(StoreInstall.BIND_ACTION);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        client = BillingClient.newBuilder(app).setListener((result, list) -> {
            results.add(result);
            purchases.add(list);
        }).build();
        List<BillingResult> setup = new ArrayList<>();
        // The connection result is collected in setup. The test waits for it only after the bridge
        // page has reported its load.
        client.startConnection(setup::add);
        // H5 mode: the hidden bridge page loads, then tells it is ready.
        await(() -> WebBridgeHolder.bridge.webView != null);
        // Robolectric runs no page script, so the load-finished call the page would make is made
        // here by hand.
        js(WebBridgeHolder.bridge.webView).pageLoadFinish();
        await(() -> !setup.isEmpty());
        assertEquals(0, setup.get(0).getResponseCode());
    }

    @Test
    public void cashierOpensWithItsUrl_andPayResultEndsInThePurchasesListener() throws Exception {
        ClientPaymentWebActivity cashier = openCashier().get();
        // The cashier loads ApiEndpoints.baseUrl into its own web view.
        assertEquals(ApiEndpoints.baseUrl, shadowOf(cashier.webView).getLastLoadedUrl());
        // the page's back call comes on the bridge thread; the web view goes back on the main thread
        shadowOf(cashier.webView).setCanGoBack(true);
        // goBack is called from another thread, as the page's bridge call would be. The web view
        // only goes back once the main looper runs: 0 invocations before idle and 1 after.
        Thread bridge = new Thread(() -> js(cashier.webView).goBack());
        bridge.start();
        bridge.join();
        assertEquals(0, shadowOf(cashier.webView).getGoBackInvocations());
        idle();
        assertEquals(1, shadowOf(cashier.webView).getGoBackInvocations());
        shadowOf(cashier.webView).setCanGoBack(false);
        // Launching the flow made the bridge page run window.launchBillingFlow through a
        // javascript: URL, with the sku vip in its arguments.
        String asked = shadowOf(WebBridgeHolder.bridge.webView).getLastLoadedUrl();
        assertTrue(asked, asked.startsWith("javascript:window.launchBillingFlow(") && asked.contains("vip"));

        // The bridge page answers with the pay info, the cashier page reports it loaded.
        js(WebBridgeHolder.bridge.webView).valueCallBack("{\"code\":0,\"data\":{\"payId\":\"p1\"}}");
        idle();
        assertEquals(View.INVISIBLE, cashier.webView.getVisibility());
        js(cashier.webView).pageLoadFinish();
        idle();
        assertEquals("javascript:window.paymentInfo({\"payId\":\"p1\"})", shadowOf(cashier.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, cashier.webView.getVisibility());

        // payResult with the purchase JSON finishes the cashier and reports response code 0 with
        // the parsed purchase to the listener.
        js(cashier.webView).payResult("2", PURCHASE);
        idle();
        assertTrue(cashier.isFinishing());
        assertEquals(0, results.get(0).getResponseCode());
        assertEquals("t1", purchases.get(0).get(0).getPurchaseToken());
    }

    /**
     * While the page has not allowed cancelling, neither userCancel nor the back key finishes the
     * cashier. After setCancelable(true), userCancel finishes it. Destroying it afterwards adds no
     * second report: exactly one result, with code 1.
     */
    @Test
    public void userCancel_countsOnlyOnceThePageAllowsIt() {
        ActivityController<ClientPaymentWebActivity> controller = openCashier();
        ClientPaymentWebActivity cashier = controller.get();
        js(cashier.webView).userCancel();
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(cashier.isFinishing());

        js(cashier.webView).setCancelable(true);
        js(cashier.webView).userCancel();
        idle();
        assertTrue(cashier.isFinishing());
        controller.destroy();
        idle();
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getResponseCode());
    }

    @Test
    public void cashierClosedWithoutResult_reportsUnknown() {
        // A cashier destroyed before any pay result or cancel reports code 9 to the listener.
        openCashier().destroy();
        idle();
        assertEquals(9, results.get(0).getResponseCode());
    }

    @Test
    public void extraPage_bindInfoGoesBackToTheCashier() {
        ClientPaymentWebActivity cashier = openCashier().get();
        // With type "2", openWebView starts the extra page on the given URL. saveBindInfo finishes
        // that page with result 200, and the cashier passes the value on to window.sendBindInfo.
        ShadowActivity.IntentForResult extra = openExtraPage(cashier, "2");
        ClientExtraWebActivity page = Robolectric.buildActivity(ClientExtraWebActivity.class, extra.intent).setup().get();
        assertEquals("https://pay.example/bind", shadowOf(page.webView).getLastLoadedUrl());

        js(page.webView).saveBindInfo("card-1");
        idle();
        assertTrue(page.isFinishing());
        assertEquals(200, shadowOf(page).getResultCode());
        // The two activities are built separately, so the extra page's result is handed back to
        // the cashier by hand with receiveResult.
        shadowOf(cashier).receiveResult(extra.intent, 200, shadowOf(page).getResultIntent());
        assertEquals("javascript:window.sendBindInfo('card-1')", shadowOf(cashier.webView).getLastLoadedUrl());
    }

    @Test
    public void extraPage_backAsksBeforeLeavingThePayment() {
        ClientPaymentWebActivity cashier = openCashier().get();
        ShadowActivity.IntentForResult extra = openExtraPage(cashier, "1");
        ClientExtraWebActivity page = Robolectric.buildActivity(ClientExtraWebActivity.class, extra.intent).setup().get();

        // With type "1", back on the extra page opens a BottomAlertDialog with the retain message.
        // The positive button only closes it. The negative button, reached here through the page's
        // back button, finishes the page with 300, and the cashier then calls
        // window.backPaymentPage with the type.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        BottomAlertDialog dialog = (BottomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(com.iap.sdk.billingclient.StringRes.iap_retain_message), dialog.messageView.getText().toString());
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        page.backButton.performClick();
        dialog = (BottomAlertDialog) ShadowDialog.getLatestDialog();
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());
        assertEquals(300, shadowOf(page).getResultCode());
        shadowOf(cashier).receiveResult(extra.intent, 300, shadowOf(page).getResultIntent());
        assertEquals("javascript:window.backPaymentPage('1')", shadowOf(cashier.webView).getLastLoadedUrl());
    }

    @Test
    public void cashierOpenWebActivity_opensWebActivityWithThePageUrl() {
        ClientPaymentWebActivity cashier = openCashier().get();
        // The url field of the JSON argument opens a WebActivity. It is started through the
        // application rather than the cashier, so it is read from the app's started activities.
        // That page shows its header, and its back button finishes it.
        js(cashier.webView).openWebActivity("{\"url\":\"https://iap.example/help\"}");
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("https://iap.example/help", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.webViewHead.getVisibility());
        page.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageLoadError_onlyThePageItselfCounts() {
        BaseWebView page = new BaseWebView(host);
        List<String> errors = new ArrayList<>();
        page.setWebViewLoadListener(new H5LoadListener() {
            @Override
            public void onH5InitSuccess() { }

            @Override
            public void onH5InitError() {
                errors.add("page");
            }
        });
        // an image of the page that fails to load leaves the page usable
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        assertTrue(errors.isEmpty());
    }

    /**
     * Launches an inapp flow for sku vip with account acc. It expects code 0 and an intent for
     * ClientPaymentWebActivity, which is then built and set up.
     */
    private ActivityController<ClientPaymentWebActivity> openCashier() {
        SkuDetails sku = new SkuDetails();
        sku.setSku("vip");
        sku.setType("inapp");
        BillingResult launched = client.launchBillingFlow(host, BillingFlowParams.newBuilder()
                .setSkuDetails(sku).setObfuscatedAccountId("acc").build());
        assertEquals(0, launched.getResponseCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ClientPaymentWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ClientPaymentWebActivity.class, started).setup();
    }

    /**
     * openWebView makes the cashier start ClientExtraWebActivity for a result with request code
     * 100. The intent is returned so the tests can build the page and send its result back.
     */
    private ShadowActivity.IntentForResult openExtraPage(ClientPaymentWebActivity cashier, String type) {
        js(cashier.webView).openWebView(type, "https://pay.example/bind");
        idle();
        ShadowActivity.IntentForResult extra = shadowOf(cashier).getNextStartedActivityForResult();
        assertEquals(100, extra.requestCode);
        assertEquals(ClientExtraWebActivity.class.getName(), extra.intent.getComponent().getClassName());
        return extra;
    }

    /**
     * Reads the object the web view registered under the name IapJsKit, the same one the page
     * script would call.
     */
    static JsBridge js(WebView webView) {
        return (JsBridge) shadowOf(webView).getJavascriptInterface("IapJsKit");
    }

    /**
     * Runs every main-looper task that is due now, without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; background work (the H5 connect) posts to it. */
    static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 6 s, idling the main looper on each round so posted work
        // from the background connect can finish. The final assertion fails the test if the
        // condition never held. An interrupt is turned into an AssertionError.
        long end = System.currentTimeMillis() + 6000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
