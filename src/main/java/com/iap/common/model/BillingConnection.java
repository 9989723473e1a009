package com.iap.common.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.g0;
import androidx.appcompat.app.s;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caverock.androidsvg.y1;
import com.iap.common.constants.ApiEndpoints;
import com.iap.common.util.DeviceUtils;
import com.iap.common.util.IapUtils;
import com.iap.common.util.ThreadPools;
import com.xiaomi.billingclient.BillingManagerProxy;
import com.xiaomi.billingclient.BillingService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public abstract class BillingConnection {
    public Context context;
    public WeakReference activityRef;
    public volatile int connectState;
    public int pendingState;
    public final FutureTask initTask;
    public final Handler mainHandler;
    public g0 resultReceiver;
    public List listeners;
    public BillingService billingClient;
    public final String tag = getClass().getSimpleName();
    public int appVersionCode;
    public String appVersionName;
    public long startTime = 0;
    public final BillingServiceConnection serviceConnection = new BillingServiceConnection(this, 0);
    public final BinderDeathRecipient gaidCallback = new BinderDeathRecipient(this);
    public boolean floatViewShown;
    public boolean paymentDone;

    public BillingConnection() {
        mainHandler = new Handler(Looper.getMainLooper());
        initTask = new FutureTask<>(new NullCallable());

    }

    public final Intent createBindIntent() {
        String pkg;
        String bindAction;
        String str = ApiEndpoints.mipicksPackage;
        bindAction = "com.xiaomi.global.payment.BIND_SERVICE";
        Intent intent = new Intent();
        intent.setAction(bindAction);
        Context context = this.context;
        y1 config = GlobalConfig.config;
        String tagRef = this.tag;

        boolean enabled = true;
        if (context != null && !IapUtils.hasEmptyString(str)) {
            try {
                PackageManager pm = context.getPackageManager();
                int state = pm.getApplicationEnabledSetting(str);
                Log.d("a", "enableState = " + state);
                if (state != 1 && state != 0) {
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
        config.d_3 = pkg;
        return intent;
    }

    public final void bindPaymentService() {
        String t = this.tag;
        try {
            Context context = this.context;
            String uuid = DeviceUtils.cachedUuid;
            Log.d("GAID", "initGAID");
            s task = new s(context, 3);
            ThreadPools.executor.execute(task);
            Intent intent = createBindIntent();
            boolean bound = this.context.bindService(intent, this.serviceConnection, 1);
            if (bound) {
                Log.d(t, "bind service success");
                GlobalConfig.config.c_3 = "native";
            } else {
                Log.d(t, "bind service fail");
                ConnectionTask task1 = new ConnectionTask(this, 0);
                ThreadPools.executor.execute(task1);
            }
        } catch (Exception e) {
            Log.d(t, "bind service exception = " + e.getMessage());
            ConnectionTask task1 = new ConnectionTask(this, 0);
            ThreadPools.executor.execute(task1);
        }
    }

    public final void enableFloatView(Activity activity) {
        Log.d(this.tag, "enableFloatView");
        if (this.floatViewShown) return;

        this.floatViewShown = true;
        this.activityRef = new WeakReference(activity);
        Activity a = (Activity) this.activityRef.get();
        if (a != null) {
            a.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this, a));
        }
    }

    public final void setContext(Context context) {
        String tag = this.tag;
        this.context = context.getApplicationContext();
        GlobalConfig.config.a = this.context.getPackageName();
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
        if (context instanceof Activity) {
            Log.d(tag, context.getClass().getSimpleName());
            this.enableFloatView((Activity) context);
        }
    }

    public final synchronized void trackEvent(String event, JSONObject json) {
        try {
            Context ctx = this.context;
            String uuid;
            if (!IapUtils.hasEmptyString(DeviceUtils.cachedUuid)) {
                uuid = DeviceUtils.cachedUuid;
            } else {
                // cached id is missing: read the stored one, or create and store a new one
                DeviceUtils.cachedUuid = android.support.v4.media.session.b.a(ctx, "uuid");
                if (IapUtils.hasEmptyString(DeviceUtils.cachedUuid)) {
                    DeviceUtils.cachedUuid = "uuid_" + UUID.randomUUID().toString();
                    android.support.v4.media.session.b.b(ctx, "uuid", DeviceUtils.cachedUuid);
                }
                uuid = DeviceUtils.cachedUuid;
            }
            json.put("uuid", uuid);
            BillingService client = this.billingClient;
            String data = json.toString();
            ((BillingManagerProxy) client).sendTwoStrings(event, data);
        } catch (Exception e) {
            String tag = this.tag;
            Log.d(tag, event + ": e = " + e.getMessage());
        }
    }

    public final boolean isConnected() {
        if (this.paymentDone) {
            return true;
        } else {
            boolean hasConnection = this.billingClient != null;
            boolean isConnected = this.connectState == 2;
            return hasConnection && isConnected;
        }
    }

    public final void showPaymentDialog() {
        LoginSession session = (LoginSession) (Object) this;
        String tag = session.tag;
        Log.d(tag, "showPaymentDialog = ");
        if (session.dialog != null) {
            Handler h = session.mainHandler;
            PaymentDialogTask task = new PaymentDialogTask(session);
            h.post(task);
        }

        if (this.resultReceiver == null) {
            LoginSession ls = (LoginSession) (Object) this;
            this.resultReceiver = new g0(ls, 5);
        }

        Context ctx = this.context;
        LocalBroadcastManager broadcastMgr = LocalBroadcastManager.getInstance(ctx);
        g0 receiver = this.resultReceiver;
        IntentFilter filter = new IntentFilter("com.xiaomi.launch.billing.local.broad.action");
        broadcastMgr.registerReceiver(receiver, filter);
    }
}
