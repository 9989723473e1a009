// Stands in for an AppLovin SDK internal (the AppLovin SDK is not served): a class R8 named com.applovin.impl.sdk.network.b, whose static d(b) androidx.activity.m
// kind 15 runs. Its callers don't show its work, so it does nothing here.
package com.applovin.impl.sdk.network;

public class b {
    public static void d(b target) {
    }
}
