/*
 * Holds the one shared FloatBallController, built when this class loads.
 */
package com.iap.common.floating;

public abstract class FloatControllerHolder {
    public final static FloatBallController controller = new FloatBallController();
}
