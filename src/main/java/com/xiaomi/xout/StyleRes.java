package com.xiaomi.xout;

/**
 * 样式资源 id
 */
public abstract class StyleRes {
	/**
	 * Window animations of FeedbackDialog.
	 */
	public static int dialogAnimation = 0x7f150470;
}
