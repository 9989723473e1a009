// Stand-in for the TradPlus SDK entry point (not served): keeps the consent flags and the app id.
// Ads load only after initSdk, as with the real SDK; nothing goes to a network.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    public static boolean coppaAgeRestricted;
    public static boolean ccpaDoNotSell;
    public static int gdprDataCollection = -1;
    public static String appId;

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean restricted) {
        coppaAgeRestricted = restricted;
    }

    public static void setCCPADoNotSell(Context context, boolean doNotSell) {
        ccpaDoNotSell = doNotSell;
    }

    public static void setGDPRDataCollection(Context context, int level) {
        gdprDataCollection = level;
    }

    public static void initSdk(Context context, String id) {
        appId = id;
    }

    public static boolean isInited() {
        return appId != null && !appId.isEmpty();
    }
}
