/*
 * Animator listener that, when an animation starts, hides the float ball and shows the edge bar on
 * the controller's ball view.
 */
package com.iap.common.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FloatAnimatorListener extends AnimatorListenerAdapter {

    public final int type;
    public final FloatBallController controller;

    public FloatAnimatorListener(FloatBallController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Type 0 and every other type take the same step, so the type does not change the result.
        switch (type) {
            case 0:
                controller.floatBall.setFloatBallVisibility(View.GONE);
                controller.floatBall.setEdgeBarVisibility(View.VISIBLE);
                break;
            default:
                controller.floatBall.setFloatBallVisibility(View.GONE);
                controller.floatBall.setEdgeBarVisibility(View.VISIBLE);
        }
    }
}
