// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): the full-screen ad activity, whose static d(activity)
// androidx.activity.m kind 11 runs. Its callers don't show its work, so it does nothing here.
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void d(AppLovinFullscreenActivity activity) {
    }
}
