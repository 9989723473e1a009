/*
 * Floating ball view inflated from a left- or right-side layout, holding the ball, an edge bar, a
 * label and two red dots. Taps on the ball, label and edge bar go to FloatClickListener with codes
 * 0, 1 and 2, which act through the stored clickListener. A press that moves past the touch slop
 * is taken from the children and handled here as a drag. Each move sends the controller the delta
 * since the last event and updates touchDownX/Y, and lifting the finger asks the controller to
 * show the ball again.
 */
package com.iap.common.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iap.common.floating.model.FloatItemModel;
import com.iap.common.util.DeviceUtils;
import com.iap.sdk.billingclient.DimenRes;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;

public final class FloatBallView extends FrameLayout {

    public final FloatItemModel model;

    @Nullable
    public FloatBallListener clickListener;

    // 左右小圆点
    public final ImageView redPointLeft;
    public final ImageView redPointRight;
    // label的提示
    public final View labelView;
    public final TextView labelText;

    public final ImageView edgeBar;
    public final ImageView floatBall;

    public DragDetectListener dragListener;

    public float touchDownX;
    public float touchDownY;

    public final int touchSlop;

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("ConstantConditions")
    public FloatBallView(Context context, FloatItemModel model, boolean isLeft) {
        super(context);
        this.model = model;

        // Both layouts must define every id looked up below; a missing ball, label text or edge
        // bar fails at the listener setup.
        int resId = isLeft
            ? LayoutRes.iap_floating_ball_left_view
            : LayoutRes.iap_floating_ball_right_view;
        inflate(context, resId, this);

        floatBall = findViewById(IdRes.float_ball);
        redPointLeft = findViewById(IdRes.float_red_point_left);
        redPointRight = findViewById(IdRes.float_red_point_right);
        labelView = findViewById(IdRes.float_ball_label_view);
        labelText = findViewById(IdRes.float_ball_label_txt);
        edgeBar = findViewById(IdRes.edge_bar);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        floatBall.setOnClickListener(new FloatClickListener(this, 0));
        labelText.setOnClickListener(new FloatClickListener(this, 1));
        edgeBar.setOnClickListener(new FloatClickListener(this, 2));
    }

    /**
     * Only stores the listener; FloatClickListener casts it to FloatBallAction, so any other
     * FloatBallListener type would fail there.
     */
    public final void setOnClickListener(@Nullable FloatBallListener listener) {
        if (listener != clickListener) {
            this.clickListener = listener;
        }
    }

    public final View getLabelView() {
        return labelView;
    }

    public int getEdgeBarVisibility() {
        return edgeBar.getVisibility();
    }

    public void setEdgeBarVisibility(int visibility) {
        edgeBar.setVisibility(visibility);
    }

    public ImageView getEdgeBarView() {
        return edgeBar;
    }

    public int getFloatLabelVisibility() {
        return labelView.getVisibility();
    }

    public void setFloatLabelVisibility(int visibility) {
        labelView.setVisibility(visibility);
    }

    public int getFloatBallVisibility() {
        return floatBall.getVisibility();
    }

    public final void setFloatBallVisibility(int visibility) {
        floatBall.setVisibility(visibility);
    }

    public void setBallLabelTxt(String txt) {
        labelText.setText(txt);
    }

    public void setLabelTxtViewMaxWidth(Context context) {
        Resources res = context.getResources();
        int id = DimenRes.d289;
        boolean tablet = DeviceUtils.isTablet(context);
        if (tablet) {
            id = DimenRes.d360;
        }

        int width = res.getDimensionPixelSize(id);
        labelText.setMaxWidth(width);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // On down the raw position is recorded but the event still reaches the children, so a
        // short tap stays a click. A move past touchSlop on either axis, say 30 px with a slop of
        // 24, returns true, which takes the gesture from the child and sends the rest to
        // onTouchEvent.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - touchDownX) > touchSlop
                    || Math.abs(event.getRawY() - touchDownY) > touchSlop) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_MOVE) {
            float newX = event.getRawX();
            float newY = event.getRawY();

            // Raw Y minus local Y is the view's top on screen. While the top is above the status
            // bar, upward moves are held at the last Y, so a finger moving from 300 to 290 gives a
            // vertical delta of 0.
            float calcY = newY - event.getY();
            boolean condition0 = calcY < DeviceUtils.getStatusBarHeight();

            if (condition0) {
                // 状态栏不可穿透
                if (newY < touchDownY) {
                    newY = touchDownY;
                }
            }

            // Same clamp at the bottom: when the view's bottom passes the screen height minus the
            // navigation bar, downward moves are held.
            float calcYBottom = newY + getHeight() - event.getY();
            int deviceHeight = DeviceUtils.getScreenHeight(getContext());
            boolean condition1 = calcYBottom > deviceHeight - DeviceUtils.getNavigationBarHeight();

            if (condition1) {
                // 虚拟按键区高度，不可穿透
                if (newY > touchDownY) {
                    newY = touchDownY;
                }
            }

            // The drag listener must be a FloatDragListener, because it is cast to reach the
            // controller.
            if (dragListener != null) {
                float moveX = newX - touchDownX;
                float moveY = newY - touchDownY;

                ((FloatDragListener) dragListener).controller.onDragging(moveX, moveY);
            }
            // Storing the clamped position makes the next delta relative to this event, not to the
            // original press.
            touchDownX = newX;
            touchDownY = newY;
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            // Ending a drag shows the ball again; the event then still goes to the default
            // handling.
            Log.d("FloatBallView", "ACTION_UP");
            // 停止拖拽行为
            if (dragListener != null) {
                FloatBallController controller = ((FloatDragListener) dragListener).controller;
                controller.showFloatBall();
            }
        }

        return super.onTouchEvent(event);
    }

    public final void setOnDetectDragListener(@Nullable DragDetectListener dragListener) {
        this.dragListener = dragListener;
    }

}
