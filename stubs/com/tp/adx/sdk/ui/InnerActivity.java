// Stands in for the TradPlus ADX full-screen ad activity: it opens the urls its ad page asks for,
// c() closes it, and it reports the page's clicks (at e0, f0, after S ms) through its event sender e_3.
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class InnerActivity extends Activity {
    public final EventSender e_3 = new EventSender();
    public float e0;
    public float f0;
    public long S;

    /** Closes the ad. */
    public void c() {
        finish();
    }

    public void b(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Reports what the ad page did. */
    public static final class EventSender {
        public void sendUnClickable(float x, float y, long time, String action) {
            Log.d("InnerActivity", action + " at " + x + "," + y + " after " + time + " ms");
        }
    }
}
