/*
 * Static helpers for the billing screens: building the intent that opens a store app's page,
 * announcing a payment outcome by in-process broadcast, checking activity state and intent
 * resolution, cheap string checks, and a transparent status bar. None of them keeps state;
 * createActionIntent reads the store package from the global config.
 */
package com.iap.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.model.GlobalConfig;

import java.util.List;

public abstract class IapUtils {


    /**
     * The store package falls back to the default package when null or empty. For example, an
     * empty storePackage takes the first branch, giving action actionOrder, flag "getApps" and
     * that package. Only the second hard-coded package uses actionDiscoverOrder; any other package
     * yields an intent with no action, extra or target package.
     */
    public static Intent createActionIntent(String actionOrder, String actionDiscoverOrder) {
        String openPgName = GlobalConfig.config.storePackage;

        if (hasEmptyString(openPgName)) {
            openPgName = ApiEndpoints.mipicksPackage;
        }
        Intent intent = new Intent();
        if (TextUtils.equals(openPgName, ApiEndpoints.mipicksPackage)) {
            Log.d("a", "start getApps");
            intent.setAction(actionOrder);
            intent.putExtra("flag", "getApps");
            intent.setPackage(ApiEndpoints.mipicksPackage);
        } else if (TextUtils.equals(openPgName, "com.xiaomi.discover")) {
            Log.d("a", "start discover");
            intent.setAction(actionDiscoverOrder);
            intent.putExtra("flag", "discover");
            intent.setPackage("com.xiaomi.discover");
        }
        return intent;
    }

    /**
     * Code 1 reads as a user cancel, 0 as success and every other value as unknown.
     * LocalBroadcastManager delivers only to receivers registered in this process for the same
     * action string.
     */
    public static void sendPaymentBroadcast(final Context context, final String[] queryResult, final int code) {
        String message;
        if (code == 1) {
            message = "User pressed back or canceled a dialog";
        } else if (code == 0) {
            message = "Payment success";
        } else {
            message = "Payment result unknown,please query later";
        }
        Intent intent = new Intent("com.xiaomi.launch.billing.local.broad.action");
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.putExtra("purchases", queryResult);
        Log.d("a", "sendBroadcast = ");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * False for a null activity; otherwise true only when at least one activity matches with the
     * default category.
     */
    public static boolean canResolveIntent(Activity activity, Intent intent) {
        if (activity != null) {
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        }
        return false;
    }

    /**
     * Only the first and last characters are checked and nothing is parsed: "{x}" counts as valid,
     * while "[]", "" and null count as invalid.
     */
    public static boolean isInvalidJson(String msg){
        if (TextUtils.isEmpty(msg) || !msg.startsWith("{") || !msg.endsWith("}")) {
            Log.d("a", "jsonObject format illegal");
            return true;
        } else {
            return false;
        }
    }

    /**
     * True as soon as any argument is null or empty; with no arguments at all it returns false.
     */
    public static boolean hasEmptyString(String... strings) {
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }



    /**
     * The translucent flag must be cleared and the bar-background flag set, or setStatusBarColor
     * has no effect.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lay out behind the status bar and use dark status bar icons
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


}
