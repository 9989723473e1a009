/*
 * Holds the one CouponFloatController that the coupon view and its web client dismiss.
 */
package com.iap.common.floating;

public abstract class CouponFloatHolder {

	public static final CouponFloatController instance = new CouponFloatController();

}
