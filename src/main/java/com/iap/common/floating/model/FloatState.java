/*
 * Drives the floating UI from a config JSON. init parses the float ball settings and popup cards,
 * registers a configuration receiver once, adds the ball, and schedules each popup after its delay
 * on a main-thread handler. Showing popups and opening pages both look up their target through
 * activityRef, falling back to application-level contexts. open sets showing, and refresh reads it
 * with panelShowing to hide the ball. dismissAll cancels all pending posts and closes the panel
 * and every popup.
 */
package com.iap.common.floating.model;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.iap.common.floating.CouponFloatHolder;
import com.iap.common.floating.FloatBallAction;
import com.iap.common.floating.FloatBallController;
import com.iap.common.floating.FloatBallView;
import com.iap.common.floating.FloatControllerHolder;
import com.iap.common.floating.FloatDragListener;
import com.iap.common.floating.FloatTask;
import com.iap.common.floating.ImageFloatHolder;
import com.iap.common.floating.PanelFloatHolder;
import com.iap.common.floating.ToastFloatHolder;
import com.iap.common.floating.WebActivity;
import com.iap.common.model.AnalyticsTracker;
import com.iap.common.model.ResponseParser;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.IapUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The float views of the developer's activity (BillingClient.enableFloatView): the loaded config
 * (init, posted by ConfigCallback) gives the float ball ("floatBall": url, itemType,
 * edgeBarImageUrl, label {text, target}) and the popups ("popupList", see FloatCard), which show
 * over activityRef's activity; the pages they open, and the flags of what covers the activity.
 */
public final class FloatState {
    /**
     * popupType values from the config. showPopup ignores any other value, so a card of type 0 or
     * 4 is parsed and scheduled but shows nothing.
     */
    public static final int POPUP_IMAGE = 1;
    public static final int POPUP_TOAST = 2;
    public static final int POPUP_COUPON = 3;

    public final String tag = "FloatState";
    /**
     * Bound to the main looper, so delayed popups and ball tasks run on the UI thread whichever
     * thread posted them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Application application;
    /**
     * A raw WeakReference, so holding it does not keep a finished activity alive. Each read casts
     * the referent to Activity and checks it with isActivityGone.
     */
    public WeakReference activityRef;
    public BroadcastReceiver receiver;
    public FloatItemModel ballModel;
    /** The float panel shows. */
    public boolean panelShowing;
    /** WebActivity shows. */
    public boolean showing;
    public int activityState;

    public void init(Activity activity, String config) {
        // A rejected config returns before the receiver is registered and before the ball shows.
        if (IapUtils.isInvalidJson(config)) {
            return;
        }
        List cards = null;
        try {
            JSONObject json = new JSONObject(config);
            JSONObject ball = json.optJSONObject("floatBall");
            // Without a floatBall object, ballModel keeps its previous value (null on a first
            // call), and showFloatBall then adds nothing.
            if (ball != null) {
                FloatItemModel model = new FloatItemModel();
                model.url = ball.optString("url");
                model.itemType = ball.optString("itemType");
                model.edgeBarImageUrl = ball.optString("edgeBarImageUrl");
                // A missing label leaves model.label null, which showFloatBall reads as hiding the
                // label.
                JSONObject label = ball.optJSONObject("label");
                if (label != null) {
                    model.label = new FloatItemModel.Label();
                    model.label.text = label.optString("text");
                    model.label.target = label.optString("target");
                }
                ballModel = model;
            }
            cards = ResponseParser.parsePopupList(json.optJSONArray("popupList"));
        } catch (JSONException e) {
            Log.d(tag, "parse float config fail = " + e.getMessage());
        }
        // Checked so repeated init calls register one receiver, not one each.
        if (receiver == null) {
            // A turned screen has another width: the ball goes back to its edge.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    FloatControllerHolder.controller.updateFloatBallPosition();
                }
            };
            // Registered on the application context, so it outlives any single activity.
            ContextCompat.registerReceiver(application, receiver,
                    new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // The ball is shown before popups are scheduled. A repeated init adds no second ball,
        // because showFloatBall returns when one exists.
        showFloatBall(activity);
        if (cards != null) {
            for (Object card : cards) {
                // Each card waits its own delayTime from this call, not from the previous popup:
                // delays of 0 and 2000 show at once and two seconds later. The activity is looked
                // up when the delay ends, so the popup lands on whatever activityRef holds then,
                // or is dropped if that activity is gone.
                handler.postDelayed(() -> showPopup((FloatCard) card), ((FloatCard) card).delayTime);
            }
        }
    }

    /** Adds the ball to the activity's window (once) and lets it slide to the right edge. */
    public void showFloatBall(Activity activity) {
        FloatBallController controller = FloatControllerHolder.controller;
        FloatItemModel model = ballModel;
        // Returns with no ball when the config had none, when one is already attached, or when the
        // activity is gone. Setting controller.floatBall below is what makes later calls stop
        // here.
        if (model == null || controller.floatBall != null || IapUtils.isActivityGone(activity)) {
            return;
        }
        controller.application = activity.getApplication();
        controller.windowManager = activity.getWindowManager();
        controller.settings = model;
        FloatBallView ball = new FloatBallView(activity, model, false);
        ball.setOnClickListener(new FloatBallAction(controller,
                () -> PanelFloatHolder.instance.openPanel(model.url)));
        ball.setOnDetectDragListener(new FloatDragListener(controller));
        // Records the same null check that picks the branch below, for the controller to read
        // later.
        controller.labelHidden = model.label == null;
        if (model.label != null) {
            ball.setBallLabelTxt(model.label.text);
            ball.setLabelTxtViewMaxWidth(activity);
        } else {
            ball.setFloatLabelVisibility(View.GONE);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // x starts at the full screen width, at or past the right edge, which
        // FLAG_LAYOUT_NO_LIMITS allows. y starts at a third of the height, so a 2400 px tall
        // screen gives 800.
        params.x = DeviceUtils.getScreenWidth(activity);
        params.y = DeviceUtils.getScreenHeight(activity) / 3;
        controller.floatBall = ball;
        controller.windowManager.addView(ball, params);
        // Task kind 0 runs right after the ball is added and kind 1 three seconds later. Both are
        // cancelled by dismissAll if still pending.
        handler.post(new FloatTask(controller, 0));
        handler.postDelayed(new FloatTask(controller, 1), 3000L);
    }

    public void showPopup(FloatCard card) {
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        if (IapUtils.isActivityGone(activity)) {
            return;
        }
        switch (card.popupType) {
            case POPUP_IMAGE:
                ImageFloatHolder.instance.show(activity, card);
                break;
            case POPUP_TOAST:
                ToastFloatHolder.instance.show(activity, card);
                break;
            case POPUP_COUPON:
                CouponFloatHolder.instance.show(activity, card.popupUrl);
                break;
        }
    }

    /** Hides the ball while the panel or the web page covers the activity. */
    public void refresh() {
        FloatBallView ball = FloatControllerHolder.controller.floatBall;
        if (ball != null) {
            // Either flag alone hides the ball; it reappears only on a refresh with both flags
            // false.
            ball.setVisibility(panelShowing || showing ? View.GONE : View.VISIBLE);
        }
    }

    /** Opens url in WebActivity. */
    public void open(String url) {
        Context context = hostContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class).putExtra("extra_url", url);
        // hostContext may return an Application, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Set right after the start request, with no confirmation that the page opened, so the
        // ball hides at once.
        showing = true;
        refresh();
    }

    /** The page's request: its url, plain or as {"url": ...}. */
    public void openWebActivity(String params) {
        // A JSON object string yields its url field; anything else is passed through as the url
        // itself.
        open(urlOf(params));
    }

    /** Opens a page of the store app (orders, pay methods, ...) with the page's params. */
    public void openPaymentPage(String params, String action, String discoverAction) {
        Context context = hostContext();
        if (context == null) {
            return;
        }
        Intent intent = IapUtils.createActionIntent(action, discoverAction);
        intent.putExtra("params", params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike open, a failed start here is caught and logged, and neither flag changes, so the
        // ball is left as it was.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(tag, "openPaymentPage fail = " + e.getMessage());
        }
    }

    public void dismissAll() {
        // A null token removes every pending callback, so popups still waiting on their delay and
        // scheduled ball tasks never run.
        handler.removeCallbacksAndMessages(null);
        PanelFloatHolder.instance.hidePanel(true);
        ImageFloatHolder.instance.dismissFloatView();
        ToastFloatHolder.instance.dismissFloatView();
        CouponFloatHolder.instance.dismiss();
    }

    /**
     * Example: {"url":"p"} returns p, page.html returns itself, a malformed {bad is logged and
     * returned unchanged, and null returns null. A JSON object without url gives an empty string
     * from optString.
     */
    public static String urlOf(String params) {
        if (params != null && params.trim().startsWith("{")) {
            try {
                return new JSONObject(params).optString("url");
            } catch (JSONException e) {
                Log.d("FloatState", "params format illegal: " + params);
            }
        }
        return params;
    }

    private Context hostContext() {
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        // A gone or collected activity falls through to the application-level contexts, which may
        // still be null, so callers check.
        if (!IapUtils.isActivityGone(activity)) {
            return activity;
        }
        // In H5 mode no config has set the application: the billing client's context serves.
        return application != null ? application : AnalyticsTracker.connection.context;
    }
}
