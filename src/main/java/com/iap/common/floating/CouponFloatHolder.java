package com.iap.common.floating;

import androidx.appcompat.widget.y3;

/**
 * Holds one shared instance for the whole process.
 */
public abstract class CouponFloatHolder {

	public static final y3 instance = new y3();

}
