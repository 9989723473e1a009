package com.xiaomi.xout;

/**
 * Receives the feedback dialog's events; set on XTranspantActivity.dislikeListener by the caller.
 */
public interface DislikeListener {
	/**
	 * The chosen category's code and the typed text, or -1 and "" when the dialog closed without
	 * a submit.
	 */
	void onDislikeSelected(int code, String text);

	void onDislikeShow();

	void onDislikeDismiss();
}
