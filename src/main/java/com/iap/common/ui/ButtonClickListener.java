/*
 * Handles dialog button clicks by `type`. Only type 0 does anything: it treats `target` as a
 * `ClientExtraWebActivity` and finishes it. When that activity's `type` is `"1"`, it first sets
 * result 300 with the `type` extra.
 */
package com.iap.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public ButtonClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                ClientExtraWebActivity activity = (ClientExtraWebActivity) target;
                String type = activity.type;
                boolean isType1 = TextUtils.equals(type, "1");
                // Type `"3"` skips the result and just finishes, so the caller sees the platform's
                // `RESULT_CANCELED`.
                if (isType1) {
                    Intent result = new Intent();
                    String resultType = activity.type;
                    result = result.putExtra("type", resultType);
                    // Result 300 with a `"type"` extra is what
                    // `ClientPaymentWebActivity.onActivityResult` turns into a `backPaymentPage`
                    // call for request code 100.
                    activity.setResult(300, result);
                }
                activity.finish();
                break;
            }
        }
    }
}
