/*
 * Reads device facts from platform APIs: system properties through reflection, the network type
 * from the active network's capabilities, night mode and orientation from the current
 * Configuration, the tablet check, the screen size and the system bar heights from framework
 * dimension resources. Every method is static and keeps no state of its own. Results that come
 * from the Configuration or the display metrics follow the device's current state, so they can
 * change after a rotation or a theme change.
 */
package com.iap.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Device facts for the SDK's reports and windows. The string facts are read once and cached in the
 * fields.
 */
public abstract class DeviceUtils {
    public static String cachedUuid;
    public static String manufacturer;
    public static String brand;
    public static String marketName;
    public static String deviceName;
    public static Boolean miuiNotch;
    /** Brands (lower case) that count as domestic besides xiaomi. */
    public static final List<String> domesticBrands = Arrays.asList("redmi", "poco");

    /** A system property (android.os.SystemProperties), or "" when it can't be read. */
    public static String getSystemProperty(String key) {
        try {
            // Reflection is needed because SystemProperties is hidden from the public SDK. The
            // two-argument get returns its default "" for an unset key, and any failure lands in
            // the catch and also gives "". Callers therefore can't tell an unset key from an
            // unreadable one.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            Log.d("DeviceUtils", "getSystemProperty fail = " + e.getMessage());
            return "";
        }
    }

    /** "wifi", "mobile", "other" or "none". */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or capabilities that can't be read for the active
        // network, ends in "none".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Wi-Fi is tested before cellular, so a network with both transports reports "wifi". One
        // with neither, such as ethernet, reports "other".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
    }

    public static boolean isDarkMode(Context context) {
        // The mask keeps only the night bits of uiMode, which also carries the UI-type bits.
        // UNDEFINED and NO both give false.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isScreenHorizontal(Context context) {
        return isLandscape(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The layout a float view is built for: true for the landscape one. */
    public static boolean isAlternateLayout(Context context) {
        return isLandscape(context);
    }

    /** The activity's system UI flags, which a float panel keeps while it shows. */
    public static int getActivityState(Activity activity) {
        // A null activity gives 0, meaning no flags to keep.
        return activity == null ? 0 : activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the smaller of the two screen sides, so the 600 dp test gives
        // the same answer in either orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        // Resources.getSystem() reads framework resources, not the app's. getIdentifier returns 0
        // for a name it lacks, so a missing dimension yields 0 instead of throwing.
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
