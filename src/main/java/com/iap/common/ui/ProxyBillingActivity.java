/*
 * Acts as a transparent relay that launches the external payment activity and turns its result
 * into a payment broadcast. `onCreate` reports `"cashier_process"` events 20 to 23 through
 * `AnalyticsTracker.connection` around building and launching the payment intent with request code
 * 100. `onActivityResult` maps `backFlag` to a broadcast code and finishes. `onDestroy` sends code
 * 9 when the activity ends without `onActivityResult` having run.
 */
package com.iap.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.iap.common.model.AnalyticsTracker;
import com.iap.common.model.BillingConnection;
import com.iap.common.util.CommonUtils;
import com.iap.common.util.IapUtils;

import org.json.JSONObject;

public class ProxyBillingActivity extends Activity {
    public final String TAG;
    /**
     * Set only in `onActivityResult`; it decides whether `onDestroy` sends code 9.
     */
    public boolean finishedNormally;

    public ProxyBillingActivity() {
        this.TAG = this.getClass().getSimpleName();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, result code or a null `data` sends no broadcast but still marks
        // a normal finish, so `onDestroy` stays silent too. The same holds for a `backFlag` other
        // than `"cancel"` or `"payment"`.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            String flag = data.getStringExtra("backFlag");
            String logMsg = "flag = " + flag;
            Log.d(this.TAG, logMsg);

            if (TextUtils.equals(flag, "cancel")) {
                IapUtils.sendPaymentBroadcast(this, new String[0], 1);
            } else if (TextUtils.equals(flag, "payment")) {
                String purchaseInfo = data.getStringExtra("purchase");
                String[] results = new String[] { purchaseInfo };
                // A `"payment"` result with a missing or empty purchase is sent as code 9 rather
                // than code 0.
                boolean empty = IapUtils.hasEmptyString(results);
                if (empty) {
                    IapUtils.sendPaymentBroadcast(this, new String[0], 9);
                } else {
                    IapUtils.sendPaymentBroadcast(this, results, 0);
                }
            }
        }
        this.finishedNormally = true;
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes without launching again; since `finishedNormally` stays
        // `false`, `onDestroy` then sends code 9.
        if (savedInstanceState != null) {
            this.finish();
            return;
        }

        String tag = this.TAG;
        Log.d(tag, "onCreate");

        // `AnalyticsTracker.connection` must be set before this activity starts, because it is
        // dereferenced outside any `try`.
        BillingConnection conn = AnalyticsTracker.connection;
        JSONObject reportJson = CommonUtils.buildReportJson(20);
        conn.trackEvent("cashier_process", reportJson);

        IapUtils.setTransparentStatusBar(this);
        Intent intent = this.getIntent();

        if (intent != null) {
            try {
                BillingConnection conn2 = AnalyticsTracker.connection;
                JSONObject reportJson2 = CommonUtils.buildReportJson(21);
                conn2.trackEvent("cashier_process", reportJson2);

                Intent launchIntent = IapUtils.createActionIntent(
                    "com.xiaomi.global.payment.PAYMENT",
                    "com.xiaomi.global.payment.PAYMENT_DISCOVER"
                );

                boolean canResolve = IapUtils.canResolveIntent(this, launchIntent);
                // When nothing resolves the built intent, its action is replaced with
                // `android.intent.action.PAYMENT`.
                if (!canResolve) {
                    launchIntent.setAction("android.intent.action.PAYMENT");
                }

                String packageName = intent.getStringExtra("packageName");
                String payInfo = intent.getStringExtra("payInfo");

                launchIntent.putExtra("flag", "developer");
                launchIntent.putExtra("packageName", packageName);
                launchIntent.putExtra("payInfo", payInfo);
                launchIntent.putExtra("sdkVersionCode", 122);
                launchIntent.putExtra("sdkMode", 1);
                launchIntent.putExtra("skuType", intent.getStringExtra("skuType"));

                Bundle extras = intent.getExtras();
                // Runs after the explicit extras, so caller extras with the same keys, such as
                // `"packageName"` or `"payInfo"`, overwrite them.
                launchIntent.putExtras(extras);

                this.startActivityForResult(launchIntent, 100);

                BillingConnection conn3 = AnalyticsTracker.connection;
                JSONObject reportJson3 = CommonUtils.buildReportJson(22);
                conn3.trackEvent("cashier_process", reportJson3);
            } catch (Exception e) {
                String msg = "start launch fail = " + e.getMessage();
                Log.d(tag, msg);
                BillingConnection conn4 = AnalyticsTracker.connection;
                JSONObject reportJson4 = CommonUtils.buildReportJson(23);
                conn4.trackEvent("cashier_process", reportJson4);
            }
        }
    }

    @Override
    public final void onDestroy() {
        String tag = this.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("onDestroy.mNormalExit == ");
        boolean mNormalExit = this.finishedNormally;
        sb.append(mNormalExit);
        String msg = sb.toString();
        Log.d(tag, msg);

        if (!this.finishedNormally) {
            IapUtils.sendPaymentBroadcast(this, new String[0], 9);
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The window is made non-focusable across `super.onResume` and the system UI change, then
        // made focusable again.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onResume();

        View decorView = this.getWindow().getDecorView();
        int flags = 5894;
        decorView.setSystemUiVisibility(flags);

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
