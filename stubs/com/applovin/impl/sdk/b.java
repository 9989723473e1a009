// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): a class R8 named com.applovin.impl.sdk.b, whose static a(b) androidx.activity.m
// kind 13 runs. Its callers don't show its work, so it does nothing here.
package com.applovin.impl.sdk;

public class b {
    public static void a(b target) {
    }
}
