/*
 * Handles two kinds of billing service reply: user info for a web page, and the remote config
 * requested when the billing connection is set up. For the config, it keeps the raw JSON globally.
 * When the plugin version and activity allow, it starts float view setup on the float state's
 * handler. It also replaces the connection's list of subscription regions.
 */
package com.iap.common.model;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.iap.common.floating.model.FloatState;
import com.iap.common.floating.model.FloatStateHolder;
import com.iap.common.util.IapUtils;
import com.iap.common.web.JsBridge;
import com.xiaomi.billingclient.BillingResultCallbackStub;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In mode 0 the owner is the page's JsBridge, which gets the user info on its main handler. In every
 * other mode the owner is a BillingConnection and str is the config JSON.
 */
public final class ConfigCallback extends BillingResultCallbackStub {
    public final int mode;
    public final Object owner;

    public ConfigCallback(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // com.xiaomi.billingclient.BillingResultCallbackStub
    public final void onError(int i, String str) {
        switch (this.mode) {
            case 0:
                JsBridge bridge = (JsBridge) this.owner;
                bridge.mainHandler.post(new androidx.activity.m(bridge, 26));
                return;
            default:
                BillingConnection billingConnection = (BillingConnection) this.owner;
                // A config load failure is only logged; the previous config and region list stay
                // in place.
                Log.d(billingConnection.tag, str);
                return;
        }
    }

    @Override // com.xiaomi.billingclient.BillingResultCallbackStub
    public final void onSuccess(final String str) {
        switch (this.mode) {
            case 0:
                JsBridge bridge = (JsBridge) this.owner;
                // JSONObject.quote wraps str in double quotes and escapes quotes, backslashes and
                // control characters, so the reply reaches userInfoCallback as one string
                // argument.
                bridge.mainHandler.post(() -> bridge.webView.loadUrl("javascript:window.userInfoCallback(" + JSONObject.quote(str) + ")"));
                return;
            default:
                BillingConnection billingConnection = (BillingConnection) this.owner;
                Log.d(billingConnection.tag, "loadConfig\uff1aoriginalJson = " + str);
                // Stored before any float or region work, so it holds the raw reply even when
                // parsing below fails.
                GlobalConfig.config.originalJson = str;
                // pluginVersionCode holds the plugin version read on connect. Float views are set up
                // only from version 113, and only while an activity reference exists.
                if (billingConnection.pluginVersionCode >= 113) {
                    WeakReference activityRef = billingConnection.activityRef;
                    if (activityRef != null) {
                        FloatState floatState = FloatStateHolder.instance;
                        // The float state shares the connection's weak reference, so it does not
                        // keep the activity alive either.
                        floatState.activityRef = activityRef;
                        final Activity activity = (Activity) activityRef.get();
                        // get() returns null once the activity has been collected; float setup is
                        // skipped whenever IapUtils.isActivityGone returns true for it.
                        if (!IapUtils.isActivityGone(activity)) {
                            floatState.application = (Application) activity.getApplicationContext();
                            // init runs later on the float state's handler with the same raw JSON;
                            // activity is a final local so the lambda can capture it.
                            floatState.handler.post(() -> floatState.init(activity, str));
                        }
                    }
                }
                List regionList;
                // Invalid JSON gives the shared immutable empty list, while a missing or empty
                // subscribeRegionList gives a new empty ArrayList.
                if (IapUtils.isInvalidJson(str)) {
                    regionList = Collections.EMPTY_LIST;
                } else {
                    ArrayList parsedRegions = new ArrayList();
                    try {
                        JSONArray jSONArray = new JSONObject(str).optJSONArray("subscribeRegionList");
                        if (jSONArray != null && jSONArray.length() > 0) {
                            // For example, subscribeRegionList ["US","DE"] gives a two-entry list
                            // in the same order.
                            for (int i = 0; i < jSONArray.length(); i++) {
                                parsedRegions.add(jSONArray.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException keeps the entries read before it, so the list can be
                        // partial.
                        Log.d("h", "parseSupportSubscribeRegionList fail \uff1a " + e.getMessage());
                    }
                    regionList = parsedRegions;
                }
                // Replaced on every config load, never merged with the previous list.
                billingConnection.subscribeRegions = regionList;
                return;
        }
    }
}
