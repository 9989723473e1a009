/*
 * Holds the string-array resource id FeedbackDialog reads for its row labels.
 */
package com.xiaomi.xout;

/**
 * 数组资源 id
 */
public abstract class ArrayRes {
	public  static  int xout_feedback_content = 0x7f030003;
}
