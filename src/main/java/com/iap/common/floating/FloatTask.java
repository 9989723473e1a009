/*
 * Runnable wrapping one controller step: kind 0 shows the float ball again, and any other kind
 * hides its label.
 */
package com.iap.common.floating;

public final class FloatTask implements Runnable {

    public final int kind;

    public final FloatBallController controller;

    public FloatTask(FloatBallController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                controller.showFloatBall();
                break;
            default:
                controller.hideLabel();
                break;
        }
    }
}
