// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): the native ad view, whose static c(view)
// androidx.activity.m kind 16 runs. Its callers don't show its work, so it does nothing here.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
    public static void c(MaxNativeAdView view) {
    }
}
