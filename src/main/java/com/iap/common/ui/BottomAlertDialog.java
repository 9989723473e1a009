/*
 * Shows a non-cancelable dialog pinned to the bottom of the screen, filled from a
 * `CryptoKeyHolder` that must be assigned to `config` before `show`. `onCreate` inflates the
 * layout and shows the message and each button only when its text is set. Each button first
 * dismisses the dialog and then forwards the click, with the standard button constant, to the
 * listener kept in `config`.
 */
package com.iap.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iap.sdk.billingclient.DrawableRes;
import com.iap.sdk.billingclient.IdRes;
import com.iap.sdk.billingclient.LayoutRes;
import com.mi.encrypt.internal.crccr.CryptoKeyHolder;

public final class BottomAlertDialog extends Dialog implements DialogInterface {
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Read without a null check in `onCreate`. Its `negativeListener` must be a
     * `ButtonClickListener` and its `positiveListener` a `DialogButtonListener`, or the casts
     * below throw.
     */
    public CryptoKeyHolder config;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            // `requestFeature` has to come before `setContentView`; the platform rejects it
            // afterwards.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(LayoutRes.iap_alert_dialog_view);
        titleView = findViewById(IdRes.alertTitle);
        messageView = findViewById(IdRes.message);
        // The negative button is `button1` and the positive one is `button2` in this layout.
        negativeButton = findViewById(IdRes.button1);
        positiveButton = findViewById(IdRes.button2);

        if (titleView != null) {
            // the dialog config carries no title
            String title = null;
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        String message = (String) config.message;
        // A null message leaves the message view at the layout's own visibility.
        if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            String messageText = (String) config.message;
            messageView.setText(messageText);
        }

        String negativeText = (String) config.negativeText;
        if (negativeText != null) {
            negativeButton.setVisibility(View.VISIBLE);
            String negativeButtonText = (String) config.negativeText;
            negativeButton.setText(negativeButtonText);
            ButtonClickListener negativeListener = (ButtonClickListener) config.negativeListener;
            // The listener runs after `dismiss()`, so it receives an already dismissed dialog as
            // its `DialogInterface`.
            View.OnClickListener clickListener = v -> {
                dismiss();
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            };
            negativeButton.setOnClickListener(clickListener);
        }

        String positiveText = (String) config.positiveText;
        if (positiveText != null) {
            positiveButton.setVisibility(View.VISIBLE);
            String positiveButtonText = (String) config.positiveText;
            positiveButton.setText(positiveButtonText);
            DialogButtonListener positiveListener = (DialogButtonListener) config.positiveListener;
            View.OnClickListener clickListener = v -> {
                dismiss();
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            };
            positiveButton.setOnClickListener(clickListener);
        }

        // Back and outside taps cannot close the dialog; only the two buttons can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            Window window2 = getWindow();
            // Full width, wrapped height; together with the bottom gravity below, this gives the
            // sheet-like placement.
            window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawableResource(DrawableRes.iap_alert_bottom_dialog_bg);
    }

    public BottomAlertDialog(Context context) {
        super(context);
    }
}
