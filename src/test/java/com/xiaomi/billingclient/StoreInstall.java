/*
 * Prepares a Robolectric application so a billing client finds an installed store package. install
 * registers the package and its payment activity under the payment and discover actions, then
 * routes a bind that carries BIND_ACTION and that package to the service object from
 * StoreBillingService.reset. resetSession clears the fields of the one LoginSession held in
 * AnalyticsTracker.connection, plus two GlobalConfig values, so connection state and listeners
 * from one test do not reach the next.
 */
package com.xiaomi.billingclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.iap.common.model.AnalyticsTracker;
import com.iap.common.model.GlobalConfig;
import com.iap.common.model.LoginSession;
import com.xiaomi.global.payment.StorePaymentActivity;
import com.xiaomi.global.payment.StoreBillingService;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host part of the store stand-in: installs the store package, lets the client's bind reach
 * the stand-in binder and its payment page resolve. Also clears the process-wide billing session
 * that a previous test left behind.
 */
public final class StoreInstall {
    /**
     * The bind route set up in install matches an intent with this action and the given package
     * set on it.
     */
    public static final String BIND_ACTION = "com.xiaomi.global.payment.BIND_SERVICE";

    private StoreInstall() {
    }

    public static StoreBillingService install(Application app, String packageName) {
        // The same object is registered as the bound service and returned, so a test inspects the
        // instance the client talks to.
        StoreBillingService store = StoreBillingService.reset();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName payment = new ComponentName(packageName, StorePaymentActivity.class.getName());
        // Robolectric rejects intent filters for a component it does not know, so the activity is
        // added first; the if-not-present form lets install run twice in one test.
        pm.addActivityIfNotPresent(payment);
        IntentFilter filter = new IntentFilter("com.xiaomi.global.payment.PAYMENT");
        filter.addAction("com.xiaomi.global.payment.PAYMENT_DISCOVER");
        // Implicit activity starts and resolves add CATEGORY_DEFAULT to the intent, so the filter
        // must carry it to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(payment, filter);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND_ACTION).setPackage(packageName),
                new ComponentName(packageName, StoreBillingService.class.getName()), store);
        return store;
    }

    /**
     * Returns the shared session itself, so a caller can set fields on it after clearing.
     */
    public static LoginSession resetSession() {
        LoginSession session = AnalyticsTracker.connection;
        session.billingManager = null;
        session.connectState = 0;
        session.h5Mode = false;
        session.pluginVersionCode = 0;
        session.subscribeRegions = null;
        session.lastLaunchTime = 0;
        session.resultReceiver = null;
        session.activityRef = null;
        session.floatViewShown = false;
        session.stateListener = null;
        session.purchasesUpdatedListener = null;
        session.skuDetailsListener = null;
        session.purchasesListener = null;
        session.acknowledgeListener = null;
        session.consumeListener = null;
        // mode is set to the empty string, not null, while storePackage goes to null.
        GlobalConfig.config.mode = "";
        GlobalConfig.config.storePackage = null;
        return session;
    }
}
