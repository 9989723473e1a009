// Stands in for the TradPlus ADX splash manager: m = the ad's jump setting, n = its event reporter,
// o = its bid (price); a(...) opens a url of the ad in a browser.
package com.tp.adx.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tp.adx.sdk.event.InnerSendEventMessage;

public class InnerSplashMgr {
    public int m;
    public InnerSendEventMessage n;
    public Bid o = new Bid();

    public static void a(InnerSplashMgr mgr, Context context, String url, boolean direct) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The bid an ad won with. */
    public static class Bid {
        public double price;
    }

    /** What a splash view holds of its manager. */
    public static class Link {
        public InnerSplashMgr this$0;
    }
}
