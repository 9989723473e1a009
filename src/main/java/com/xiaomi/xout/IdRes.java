/*
 * View ids kept as public static ints rather than generated constants; none is final, so any code
 * holding the class can overwrite an id at runtime.
 */
package com.xiaomi.xout;

/**
 * View id 资源 id
 */
public abstract class IdRes {
	public static int advertiser_info = 0x7f0a0062;
	public static int char_tv = 0x7f0a0120;
	public static int close = 0x7f0a0130;
	public static int copy_token = 0x7f0a01b2;
	public static int dialog_cancle_btn = 0x7f0a01d1;
	public static int dialog_submit_btn = 0x7f0a01d2;
	public static int input_et = 0x7f0a02a0;
	public static int privacy_policy = 0x7f0a0522;
	public static int selected_content_layout = 0x7f0a0565;
	public static int text_disclaimer = 0x7f0a05c0;
}
