/*
 * Handles taps on the three parts of a FloatBallView, chosen by the action code. Each case acts
 * through the view's clickListener, cast to FloatBallAction, only when one is set. It then logs a
 * cashier_item_click analytics event either way, and a JSONException while building that event is
 * dropped so the tap is unaffected.
 */
package com.iap.common.floating;

import android.text.TextUtils;
import android.view.View;

import com.iap.common.model.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 点击事件
 */
public final class FloatClickListener implements View.OnClickListener {

    public final int action;
    public final FloatBallView floatView;

    /**
     * i is 0 for the ball, 1 for the label and anything else for the edge bar.
     */
    public FloatClickListener(FloatBallView v, int i) {
        action = i;
        floatView = v;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                FloatBallView ballView = floatView;
                FloatBallListener listener = ballView.clickListener;
                if (listener != null) {
                    // 点击floatball后，展收起
                    FloatBallAction action = (FloatBallAction) listener;
                    FloatBallController controller0 = action.controller;

                    // The label is hidden, the position updated and the red dots cleared on the
                    // controller's own ball view before the action's callback runs last.
                    controller0.hideLabel();
                    controller0.updateFloatBallPosition();

                    FloatBallView floatBall0 = controller0.floatBall;
                    floatBall0.redPointLeft.setVisibility(View.GONE);
                    floatBall0.redPointRight.setVisibility(View.GONE);

                    Runnable callback = action.callback;
                    callback.run();
                }

                String itemType = ballView.model.itemType;
                JSONObject jo = new JSONObject();
                try {
                    jo.put("event_name", "cashier_item_click");
                    // A null or empty item type is logged as Floating.
                    jo.put("item_type", TextUtils.isEmpty(itemType) ? "Floating" : itemType);
                    jo.put("item_status", "unfold");
                    AnalyticsTracker.instance.trackEvent("cashier_item_click", jo);
                } catch (JSONException e) {
                }

                break;
            case 1:
                FloatBallView floatView = this.floatView;
                // The label is hidden first, so it disappears even when no listener is set or no
                // panel opens.
                floatView.setFloatLabelVisibility(View.GONE);

                FloatBallListener clickListener = floatView.clickListener;
                if (clickListener != null) {
                    FloatBallController controller = ((FloatBallAction) clickListener).controller;
                    // The panel opens only when settings carry a label.
                    if (controller.settings.label != null) {
                        controller.updateFloatBallPosition();
                        // The panel target comes from the controller's settings label, not from
                        // the tapped view's model.
                        PanelFloatHolder.instance.openPanel(controller.settings.label.target);
                    }
                }

                // Reads model.label.text, so a view whose label can be tapped needs a non-null
                // model label; an empty text is logged as other.
                String labelType = floatView.model.label.text;
                JSONObject labelJson = new JSONObject();
                try {
                    labelJson.put("event_name", "cashier_item_click");
                    labelJson.put("item_type", TextUtils.isEmpty(labelType) ? "other" : labelType);
                    AnalyticsTracker.instance.trackEvent("cashier_item_click", labelJson);
                } catch (JSONException e) {
                }

                break;
            // Code 2 and any other value: the edge bar tap brings the ball back.
            default:
                FloatBallView floatView2 = this.floatView;
                FloatBallListener clickListener2 = floatView2.clickListener;
                if (clickListener2 != null) {
                    // 展开
                    ((FloatBallAction) clickListener2).controller.showFloatBall();
                }

                String foldItemType = floatView2.model.itemType;
                JSONObject foldJson = new JSONObject();
                try {
                    foldJson.put("event_name", "cashier_item_click");
                    foldJson.put(
                        "item_type",
                        TextUtils.isEmpty(foldItemType) ? "Floating" : foldItemType
                    );
                    // The status fold here, against unfold for a ball tap, tells the two events
                    // apart.
                    foldJson.put("item_status", "fold");
                    AnalyticsTracker.instance.trackEvent("cashier_item_click", foldJson);
                } catch (JSONException e) {
                }
        }
    }
}
