/*
 * Layout ids of the two dialogs, as reassignable static ints.
 */
package com.xiaomi.xout;

/**
 * 布局资源 id
 */
public abstract class LayoutRes {
	public static int dialog_feedback_layout = 0x7f0d013d;
	public static int dialog_privacy_layout = 0x7f0d013e;
}
