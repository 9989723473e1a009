/*
 * Forwards each animation frame, together with the window layout params it was built with, to the
 * controller's onPositionUpdate.
 */
package com.iap.common.floating;

import android.animation.ValueAnimator;
import android.view.WindowManager;

public final class FloatLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final FloatBallController controller;

    /**
     * The same params object is handed to every frame.
     */
    public final WindowManager.LayoutParams params;

    public FloatLayoutUpdateListener(FloatBallController controller, WindowManager.LayoutParams params, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.params = params;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Every kind value, whether 0, 1 or any other, takes the same path, so kind does not
        // change what a frame does.
        switch (kind) {
            case 0:
                controller.onPositionUpdate(params, animator);
                break;
            case 1:
                controller.onPositionUpdate(params, animator);
                break;
            default:
                controller.onPositionUpdate(params, animator);
        }
    }

}
