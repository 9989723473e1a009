/*
 * Image resource ids, held as public static ints that aren't final.
 */
package com.xiaomi.xout;

/**
 * 图片资源 id
 */
public abstract class DrawableRes {
	public static int selected_icon = 0x7f0803f8;
	public static int unselected_icon = 0x7f0804b0;
}
