// Stands in for the Xiaomi store app's payment page (actions com.xiaomi.global.payment.PAYMENT
// and PAYMENT_DISCOVER), which ProxyBillingActivity starts for a result. It pays through the
// stand-in store (only when payments are approved) and returns result 200 with backFlag
// "payment" and the purchase JSON, or backFlag "cancel".
package com.xiaomi.global.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorePaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String sku = intent.getStringExtra("sku");
        String payInfo = intent.getStringExtra("payInfo");
        if (sku == null && payInfo != null) {
            try {
                sku = new JSONObject(payInfo).optString("sku", null);
            } catch (JSONException e) {
                sku = null;
            }
        }
        JSONObject purchase = StoreBillingService.get().pay(sku,
                intent.getStringExtra("obfuscatedAccountId"), intent.getStringExtra("obfuscatedProfileId"));
        Intent result = new Intent();
        if (purchase == null) {
            result.putExtra("backFlag", "cancel");
        } else {
            result.putExtra("backFlag", "payment").putExtra("purchase", purchase.toString());
        }
        setResult(200, result);
        finish();
    }
}
