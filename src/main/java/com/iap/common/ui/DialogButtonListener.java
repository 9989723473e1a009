/*
 * Handles dialog button clicks by `type`: 0 does nothing, while 1 and 2 dismiss the dialog; any
 * other value does nothing.
 */
package com.iap.common.ui;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * `ClientExtraWebActivity` passes 0, which relies on `BottomAlertDialog` having already
     * dismissed itself before the listener runs.
     */
    public final int type;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (type) {
            case 0: {
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
        }
    }


    public DialogButtonListener(int i) {
        this.type = i;
    }
}
