/*
 * Robolectric tests that drive the float views end to end. setUp resets the store session and the
 * shared ball model and creates a host Activity. loadConfig then writes the float config into the
 * store, connects a BillingClient with float views enabled on the host, and idles until the views
 * are shown. The views and their controllers live in static holders shared by every test, so each
 * test reads them after loadConfig, and tearDown destroys the host to take them down. Time-based
 * behaviour such as slides and snaps advances through later, which moves the paused main looper
 * clock forward.
 */
package com.iap.common.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.iap.common.floating.model.FloatState;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.util.DeviceUtils;
import com.iap.common.web.JsBridge;
import com.xiaomi.billingclient.StoreInstall;
import com.xiaomi.billingclient.api.BillingClient;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.global.payment.StoreBillingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The float ball and popups of the client's enableFloatView path. The store stand-in connects
 * (plugin 122) and its config answer carries the float views that each test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewsTest {
    /**
     * The url the ball's panel WebView is expected to load.
     */
    private static final String PANEL_URL = "https://iap.example/cashier";
    /**
     * A JSON fragment for a ball without a label; tests wrap it as "{" + BALL + "}".
     */
    private static final String BALL = "\"floatBall\":{\"url\":\"" + PANEL_URL + "\",\"itemType\":\"Floating\"}";

    private Application app;
    private ActivityController<Activity> hostController;
    private Activity host;
    private BillingClient client;
    private StoreBillingService store;
    /**
     * Taken from a static holder, so it is the same controller in every test.
     */
    private final FloatBallController controller = FloatControllerHolder.controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the store session and the ball model left by an earlier test.
        StoreInstall.resetSession();
        store = StoreInstall.install(app, "com.xiaomi.mipicks");
        FloatStateHolder.instance.ballModel = null;
        // setup() takes the Activity through create, start and resume.
        hostController = Robolectric.buildActivity(Activity.class).setup();
        host = hostController.get();
    }

    @After
    public void tearDown() {
        // The host's end takes the float views down (ActivityLifecycleListener).
        hostController.pause().stop().destroy();
        // Runs whatever the teardown posted to the main thread before the next test starts.
        idle();
    }

    @Test
    public void ballShowsOnTheActivity_andSlidesToTheNearerEdge() {
        // On return the ball is already attached, since loadConfig idles the looper.
        loadConfig("{" + BALL + "}");
        FloatBallView ball = controller.floatBall;
        assertNotNull(ball);
        assertTrue(ball.isAttachedToWindow());
        // shown again mid-slide: the earlier slide stops
        controller.showFloatBall();
        // The first slide is kept so the test can check it stopped after showFloatBall ran again.
        AnimatorSet firstSlide = controller.animatorSet;
        assertTrue(firstSlide.isRunning());
        controller.showFloatBall();
        assertFalse(firstSlide.isRunning());

        // Two seconds let the slide finish and the ball tuck into the right edge, with only a
        // third of it left on screen; with BALL_SIZE 150 and width 1080, x = 1080 − 50 = 1030.
        later(2);
        int width = DeviceUtils.getScreenWidth(host);
        assertEquals(width - FloatBallController.BALL_SIZE / 3, params(ball).x);
        // Once tucked, the ball itself is hidden and an edge bar shows in its place.
        assertEquals(View.GONE, ball.getFloatBallVisibility());
        assertEquals(View.VISIBLE, ball.getEdgeBarVisibility());

        // the next connection's ball has a label: it tucks in with its label still on screen
        later(2);
        // Ends the connection and replaces the host, so the next loadConfig builds a new ball from
        // a new config.
        client.endConnection();
        hostController.pause().stop().destroy();
        idle();
        hostController = Robolectric.buildActivity(Activity.class).setup();
        host = hostController.get();
        loadConfig("{\"floatBall\":{\"url\":\"" + PANEL_URL + "\",\"label\":{\"text\":\"50% off\"}}}");
        ball = controller.floatBall;
        // One second is enough for the label to be laid out and given a width.
        later(1);
        int labelWidth = ball.getLabelView().getWidth();
        assertTrue(labelWidth > 0);
        // The label width moves the ball further left, so the label stays visible: 1080 − 50 − 90
        // = 940 for a 90 px label.
        assertEquals(width - FloatBallController.BALL_SIZE / 3 - labelWidth, params(ball).x);
    }

    @Test
    public void dragToTheLeft_endsSnappedToTheLeftEdge() {
        loadConfig("{" + BALL + "}");
        FloatBallView ball = controller.floatBall;
        later(2);
        int width = DeviceUtils.getScreenWidth(host);

        long down = SystemClock.uptimeMillis();
        // Down at the right edge, then moves to half the width and on to x = 10, all at y = 100.
        ball.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width, 100, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, width / 2f, 100, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // While dragged, the ball shows in full and follows the finger.
        assertEquals(View.VISIBLE, ball.getFloatBallVisibility());
        assertTrue(params(ball).x < width / 3);
        ball.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 10, 100, 0));

        later(2);
        assertTrue(controller.onLeftSide);
        // Snapped left, x = −BALL_SIZE*2/3, leaving a third visible; the multiplication comes
        // first, so 150 gives −100.
        assertEquals(-FloatBallController.BALL_SIZE * 2 / 3, params(ball).x);
    }

    @Test
    public void tapOpensThePanel_andBackClosesIt() {
        loadConfig("{" + BALL + "}");
        FloatBallView ball = controller.floatBall;
        later(2);

        // The click goes to the inner ball view; idle runs the panel setup posted to the main
        // thread.
        ball.floatBall.performClick();
        idle();
        PanelFloatController panel = PanelFloatHolder.instance;
        assertTrue(panel.panelView.isAttachedToWindow());
        assertEquals(PANEL_URL, shadowOf(panel.panelView.webView).getLastLoadedUrl());
        assertTrue(FloatStateHolder.instance.panelShowing);
        // The ball hides while the panel is open, and panelShowing records that.
        assertEquals(View.GONE, ball.getVisibility());

        // dispatchKeyEvent returning true shows the panel consumed the back key.
        assertTrue(panel.panelView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(panel.panelView.isAttachedToWindow());
        assertFalse(FloatStateHolder.instance.panelShowing);
        assertEquals(View.VISIBLE, ball.getVisibility());

        // opened again after a turn to landscape: a new panel, the old one's page released
        PanelFloatView portrait = panel.panelView;
        // Switches the emulated configuration to landscape before the ball is tapped again.
        RuntimeEnvironment.setQualifiers("+land");
        ball.floatBall.performClick();
        idle();
        assertTrue(panel.panelView.isAttachedToWindow());
        assertTrue(shadowOf(portrait.webView).wasDestroyCalled());
    }

    @Test
    public void imagePopupClick_opensItsTargetPage() {
        // A single image popup whose jump type and url lead to WebActivity, as the assertions
        // below check; its portrait image is an empty string.
        loadConfig("{\"popupList\":[{\"id\":\"c1\",\"popupType\":" + FloatState.POPUP_IMAGE
                + ",\"jumpType\":2,\"jumpUrl\":\"https://iap.example/offer\",\"portraitImage\":\"\"}]}");
        ImageFloatView popup = (ImageFloatView) ImageFloatHolder.instance.floatView;
        assertTrue(popup.isAttachedToWindow());

        popup.imageView.performClick();
        // The click clears the holder and removes the popup before the page opens.
        assertNull(ImageFloatHolder.instance.floatView);
        assertFalse(popup.isAttachedToWindow());
        // Robolectric records the started Intent instead of launching it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // showing stays true while the opened page is alive.
        assertTrue(FloatStateHolder.instance.showing);

        // The Activity is built from the recorded Intent, so it gets the same extras the popup
        // sent.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, started).setup();
        assertEquals("https://iap.example/offer", shadowOf(page.get().webView).getLastLoadedUrl());
        page.destroy();
        // Destroying the page clears showing.
        assertFalse(FloatStateHolder.instance.showing);
    }

    @Test
    public void couponPopup_closedByItsPage() {
        loadConfig("{\"popupList\":[{\"id\":\"c2\",\"popupType\":" + FloatState.POPUP_COUPON + "}]}");
        CouponFloatView coupon = CouponFloatHolder.instance.floatView;
        assertTrue(coupon.isAttachedToWindow());

        // Robolectric runs no JavaScript: the page's IapJsKit call goes to the bridge directly.
        ((JsBridge) shadowOf(coupon.webView).getJavascriptInterface("IapJsKit")).closeFloatCoupon();
        // The close runs through the main looper, so the test idles before checking.
        idle();
        assertNull(CouponFloatHolder.instance.floatView);
        assertFalse(coupon.isAttachedToWindow());
    }

    /** The store gives this float config; the client connects with float views on. */
    private void loadConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            // opt returns null for a missing key, and put with a null value removes that key, so a
            // config from an earlier test is not carried over.
            store.floatConfig.put("floatBall", json.opt("floatBall")).put("popupList", json.opt("popupList"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        // The purchases listener is a no-op; these tests only look at float views.
        client = BillingClient.newBuilder(app).setListener((result, list) -> { }).build();
        // Enabled before startConnection, so the views appear as part of the connection.
        client.enableFloatView(host);
        List<BillingResult> setup = new ArrayList<>();
        client.startConnection(setup::add);
        idle();
        // A response code of 0 is what these tests treat as a successful setup.
        assertEquals(0, setup.get(0).getResponseCode());
        // A second idle runs work queued by the setup callback, so the views are in place when
        // loadConfig returns.
        idle();
    }

    private static WindowManager.LayoutParams params(View view) {
        // The float views are added through WindowManager, so their layout params are
        // WindowManager.LayoutParams.
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    private static void later(int seconds) {
        // Moves the paused looper's clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void idle() {
        // Runs only the tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
