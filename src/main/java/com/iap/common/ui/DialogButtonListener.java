package com.iap.common.ui;

import android.content.DialogInterface;

import yads.o90;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int type;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (type) {
            case 0: {
                int idle = ClientExtraWebActivity.IDLE;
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
            case 3: {
                o90.b(dialog, i);
                break;
            }
            default: {
                o90.a(dialog, i);
            }
        }
    }


    public DialogButtonListener(int i) {
        this.type = i;
    }
}
