// Stand-in for the TradPlus SDK's interstitial (not served): loads a placeholder and shows it over the
// activity until tapped.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;

import com.tradplus.ads.open.FullScreenAd;

public class TPInterstitial extends FullScreenAd<InterstitialAdListener> {
    public TPInterstitial(Activity activity, String adUnitId) {
        super(adUnitId, "Interstitial ad");
    }
}
