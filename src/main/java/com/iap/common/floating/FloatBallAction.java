/*
 * Pairs the float ball controller with a callback that a ball tap runs after collapsing the label.
 */
package com.iap.common.floating;

/**
 * @Description: action
 */
public final class FloatBallAction implements FloatBallListener {

    public final FloatBallController controller;
    public final Runnable callback;

    public FloatBallAction(FloatBallController floatBallController, Runnable runnable) {
        controller = floatBallController;
        callback = runnable;
    }
}
