/*
 * One feedback row's label, reason code and selection state.
 */
package com.xiaomi.xout;

public final class FeedbackItem {
    public boolean selected;
    public int code;
    public String content;
}
