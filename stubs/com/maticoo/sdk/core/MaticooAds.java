// Stand-in for the Maticoo ad SDK core (SDK not served): init with an app key, the bidding token, the
// version, and the activity in front, where its placeholder ads show.
package com.maticoo.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.vallania.sdk.flow.model.ComponentError;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class MaticooAds {
    public interface InitCallback {
        void onSuccess();

        void onError(ComponentError error);
    }

    private static final String VERSION = "1.0";
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean inited;
    private static WeakReference<Application> tracked = new WeakReference<>(null);
    private static WeakReference<Activity> front = new WeakReference<>(null);

    private MaticooAds() {
    }

    /** Reports on the main thread; an empty app key fails. Again for the same app it only reports. */
    public static void init(Context context, String appKey, InitCallback callback) {
        Application app = (Application) context.getApplicationContext();
        MAIN.post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                callback.onError(new ComponentError(1001, "app key is empty"));
                return;
            }
            if (tracked.get() != app) {
                tracked = new WeakReference<>(app);
                app.registerActivityLifecycleCallbacks(new FrontActivityTracker());
            }
            inited = true;
            callback.onSuccess();
        });
    }

    public static boolean isInit() {
        return inited;
    }

    /** The placement and time the bid is for, as the bidding server reads them; empty before init. */
    public static String getBiddingToken(String placementId, long timestamp) {
        if (!inited) {
            return "";
        }
        try {
            JSONObject token = new JSONObject().put("placement_id", placementId).put("ts", timestamp).put("sdk", VERSION);
            return Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    public static Activity frontActivity() {
        return front.get();
    }

    private static final class FrontActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            front = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (front.get() == activity) {
                front = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
