package com.xiaomi.xout;

/**
 * Receives the privacy dialog's events; set on XTranspantActivity.privacyListener by the caller.
 */
public interface PrivacyDialogListener {
	void onPrivacyDialogShow();

	void onPrivacyDialogDismiss();
}
