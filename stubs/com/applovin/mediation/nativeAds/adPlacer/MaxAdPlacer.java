// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): the native ad placer, whose static c(placer)
// androidx.activity.m kind 17 runs and whose static b(placer, position, ads) androidx.activity.o kind 5 runs. Its
// callers don't show its work, so it does nothing here.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void c(MaxAdPlacer placer) {
    }

    public static void b(MaxAdPlacer placer, int position, java.util.Collection<?> ads) {
    }
}
