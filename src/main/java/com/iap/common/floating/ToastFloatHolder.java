/*
 * Holds the single ToastFloatController shared within the package.
 */
package com.iap.common.floating;

public abstract class ToastFloatHolder {

	public static final ToastFloatController instance = new ToastFloatController();

}
