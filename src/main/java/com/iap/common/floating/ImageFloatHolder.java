/*
 * Holds the one ImageFloatController that the image view's back key dismisses.
 */
package com.iap.common.floating;

public abstract class ImageFloatHolder {

	public static final ImageFloatController instance = new ImageFloatController();

}
