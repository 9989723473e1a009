// Stands in for the TradPlus ADX splash ad view: s = the ad was shown (a jump goes straight through),
// p = its click listener, k = its manager link, v = its countdown task on the ADX thread.
package com.tp.adx.sdk.ui;

import com.tp.adx.sdk.InnerSplashMgr;

public class m {
    public boolean s;
    public Runnable p;
    public InnerSplashMgr.Link k;
    public Runnable v;

    /** Reports a click to the view's click listener. */
    public static void b(m view) {
        view.p.run();
    }
}
