// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): a class R8 named com.applovin.impl.sdk.g, whose static a(g) androidx.activity.m
// kind 14 runs. Its callers don't show its work, so it does nothing here.
package com.applovin.impl.sdk;

public class g {
    public static void a(g target) {
    }
}
