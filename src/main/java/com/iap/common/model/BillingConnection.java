/*
 * Base for a billing client that binds an app to an external payment service. `setContext` has to
 * run first: it keeps the application context, records the app's package and version, and starts
 * float-view tracking when handed an `Activity`. `bindPaymentService` then starts a GAID task,
 * builds the bind intent with `createBindIntent` and binds through `serviceConnection`, queueing a
 * `DelayedTask` when binding fails. `isConnected` reads `h5Mode`, `billingManager` and
 * `connectState`. `trackEvent` reports through `billingManager`. `showPaymentDialog` only works
 * when the instance is a `LoginSession`.
 */
package com.iap.common.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.IapUtils;
import com.iap.common.util.SpUtils;
import com.iap.common.util.ThreadPools;
import com.xiaomi.billingclient.BillingManagerProxy;
import com.xiaomi.billingclient.IBillingManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public abstract class BillingConnection {
    public Context context;
    public WeakReference activityRef;
    /**
     * Written and read from different threads, hence `volatile`; `isConnected` treats only the
     * value 2 as connected.
     */
    public volatile int connectState;
    public int pluginVersionCode;
    public final FutureTask initTask;
    /**
     * Bound to the main looper, so tasks posted here, such as the payment dialog task, run on the
     * UI thread.
     */
    public final Handler mainHandler;
    public BroadcastReceiver resultReceiver;
    public List subscribeRegions;
    public IBillingManager billingManager;
    /**
     * Taken from the runtime class, so logs carry the concrete subclass name.
     */
    public final String tag = getClass().getSimpleName();
    public int appVersionCode;
    public String appVersionName;
    public long startTime = 0;
    /**
     * The same connection object is handed to every `bindService` call made by
     * `bindPaymentService`.
     */
    public final BillingServiceConnection serviceConnection = new BillingServiceConnection(this, 0);
    public final BinderDeathRecipient deathRecipient = new BinderDeathRecipient(this);
    /**
     * Guard that lets `enableFloatView` register lifecycle callbacks at most once per instance.
     */
    public boolean floatViewShown;
    /**
     * When set, `isConnected` returns `true` without any bound service.
     */
    public boolean h5Mode;

    public BillingConnection() {
        mainHandler = new Handler(Looper.getMainLooper());
        initTask = new FutureTask<>(new NullCallable());

    }

    /**
     * Chooses which package receives the bind. The primary package from `ApiEndpoints` is used
     * only when it is installed and enabled; otherwise a fixed fallback package is used. The
     * choice is also stored in `GlobalConfig.storePackage`.
     */
    public final Intent createBindIntent() {
        String pkg;
        String bindAction;
        String str = ApiEndpoints.mipicksPackage;
        bindAction = "com.xiaomi.global.payment.BIND_SERVICE";
        Intent intent = new Intent();
        intent.setAction(bindAction);
        Context context = this.context;
        GlobalConfig config = GlobalConfig.config;
        String tagRef = this.tag;

        boolean enabled = true;
        // Only `ENABLED` or `DEFAULT` keep the primary package. A disabled state, a null context
        // or an empty package name picks the fallback. `getApplicationEnabledSetting` throws
        // `IllegalArgumentException` for a package that is not installed, which is caught and also
        // picks the fallback.
        if (context != null && !IapUtils.hasEmptyString(str)) {
            try {
                PackageManager pm = context.getPackageManager();
                int state = pm.getApplicationEnabledSetting(str);
                Log.d("a", "enableState = " + state);
                if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    enabled = false;
                }
            } catch (IllegalArgumentException e) {
                Log.d("a", "enableState.exception = " + e.getMessage());
                enabled = false;
            }
        } else {
            Log.d("a", "checkApplicationEnabled params is empty");
            enabled = false;
        }

        if (enabled) {
            Log.d(tagRef, "bind get apps");
            pkg = str;
        } else {
            Log.d(tagRef, "bind discover");
            pkg = "com.xiaomi.discover";
        }

        intent.setPackage(pkg);
        // Side effect on the shared config: later readers of `storePackage` see whichever package
        // this call chose.
        config.storePackage = pkg;
        return intent;
    }

    /**
     * Depends on `setContext` having run. With a null context, `bindService` throws inside the
     * `try`, so that case takes the same `DelayedTask` path as a refused bind.
     */
    public final void bindPaymentService() {
        String t = this.tag;
        try {
            Context context = this.context;
            Log.d("GAID", "initGAID");
            GaidTask task = new GaidTask(context);
            ThreadPools.executor.execute(task);
            Intent intent = createBindIntent();
            // `BIND_AUTO_CREATE` makes the platform create the service for as long as the binding
            // lasts; the mode becomes `"native"` only when the platform accepts the bind.
            boolean bound = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            if (bound) {
                Log.d(t, "bind service success");
                GlobalConfig.config.mode = "native";
            } else {
                Log.d(t, "bind service fail");
                // A refused bind and a thrown exception both end here, queueing a type-0
                // `DelayedTask` on the shared executor.
                DelayedTask task1 = new DelayedTask(this, 0);
                ThreadPools.executor.execute(task1);
            }
        } catch (Exception e) {
            Log.d(t, "bind service exception = " + e.getMessage());
            DelayedTask task1 = new DelayedTask(this, 0);
            ThreadPools.executor.execute(task1);
        }
    }

    public final void enableFloatView(Activity activity) {
        Log.d(this.tag, "enableFloatView");
        if (this.floatViewShown) return;

        // The flag is set before registering, so a second call returns early even if the first one
        // found no live activity.
        this.floatViewShown = true;
        this.activityRef = new WeakReference(activity);
        Activity a = (Activity) this.activityRef.get();
        if (a != null) {
            // Callbacks are registered on the `Application`, so they receive events for the app's
            // activities, not only this one; the activity itself is held only through the weak
            // reference.
            a.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this, a));
        }
    }

    public final void setContext(Context context) {
        String tag = this.tag;
        // Keeps the application context rather than the argument, so an `Activity` passed in is
        // not retained by this field.
        this.context = context.getApplicationContext();
        GlobalConfig.config.packageName = this.context.getPackageName();
        try {
            PackageInfo pkgInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            if (pkgInfo != null) {
                this.appVersionCode = pkgInfo.versionCode;
                this.appVersionName = pkgInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(tag, "getDeveloperAppVersion exception :" + e.getMessage());
        }
        Log.d(tag, "setContext");
        // Tests the original argument, not the stored application context, which is never an
        // `Activity`.
        if (context instanceof Activity) {
            Log.d(tag, context.getClass().getSimpleName());
            this.enableFloatView((Activity) context);
        }
    }

    /**
     * Runs one call at a time per connection. The uuid is resolved from the in-memory cache, then
     * from shared preferences under `"uuid"`, and otherwise a new `"uuid_"` plus random UUID is
     * created and stored. It is then written into the caller's JSON, which is modified in place.
     * Any failure is logged and the event is dropped.
     */
    public final synchronized void trackEvent(String event, JSONObject json) {
        try {
            Context ctx = this.context;
            String uuid;
            if (!IapUtils.hasEmptyString(DeviceUtils.cachedUuid)) {
                uuid = DeviceUtils.cachedUuid;
            } else {
                // cached id is missing: read the stored one, or create and store a new one
                DeviceUtils.cachedUuid = SpUtils.getString(ctx, "uuid");
                if (IapUtils.hasEmptyString(DeviceUtils.cachedUuid)) {
                    DeviceUtils.cachedUuid = "uuid_" + UUID.randomUUID().toString();
                    SpUtils.putString(ctx, "uuid", DeviceUtils.cachedUuid);
                }
                uuid = DeviceUtils.cachedUuid;
            }
            json.put("uuid", uuid);
            IBillingManager client = this.billingManager;
            String data = json.toString();
            ((BillingManagerProxy) client).report(event, data);
        } catch (Exception e) {
            String tag = this.tag;
            Log.d(tag, event + ": e = " + e.getMessage());
        }
    }

    /**
     * Example: with `h5Mode` false, `billingManager` set and `connectState` 1, the result is
     * `false`; it becomes `true` only once `connectState` reaches 2.
     */
    public final boolean isConnected() {
        if (this.h5Mode) {
            return true;
        } else {
            boolean hasConnection = this.billingManager != null;
            boolean isConnected = this.connectState == 2;
            return hasConnection && isConnected;
        }
    }

    public final void showPaymentDialog() {
        // Casts `this`, so calling this on a subclass other than `LoginSession` throws
        // `ClassCastException`.
        LoginSession session = (LoginSession) this;
        String tag = session.tag;
        Log.d(tag, "showPaymentDialog = ");
        if (session.dialog != null) {
            Handler h = session.mainHandler;
            PaymentDialogTask task = new PaymentDialogTask(session);
            h.post(task);
        }

        // The receiver is created once and reused, but it is registered again on every call.
        if (this.resultReceiver == null) {
            LoginSession ls = (LoginSession) this;
            this.resultReceiver = new PaymentResultReceiver(ls);
        }

        Context ctx = this.context;
        LocalBroadcastManager broadcastMgr = LocalBroadcastManager.getInstance(ctx);
        BroadcastReceiver receiver = this.resultReceiver;
        IntentFilter filter = new IntentFilter("com.xiaomi.launch.billing.local.broad.action");
        broadcastMgr.registerReceiver(receiver, filter);
    }
}
