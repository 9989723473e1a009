/*
 * Only carries the controller that FloatBallView casts to for drag deltas and drag end.
 */
package com.iap.common.floating;

/**
 * @Description: 拖拽事件
 */
public final class FloatDragListener implements DragDetectListener {

    public final FloatBallController controller;

    public FloatDragListener(FloatBallController controller) {
        this.controller = controller;
    }
}
