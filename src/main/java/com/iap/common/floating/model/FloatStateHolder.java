package com.iap.common.floating.model;

/**
 * Holds the one float state of the process.
 */
public abstract class FloatStateHolder {

    public static final FloatState instance = new FloatState();

}
