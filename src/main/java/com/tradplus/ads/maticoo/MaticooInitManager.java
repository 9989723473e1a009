package com.tradplus.ads.maticoo;

import android.content.Context;

import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the Maticoo SDK with the app key from the server extras ("appKey") and keeps the local
 * extras that the ads are loaded with.
 */
public class MaticooInitManager extends TPInitMediation {
    private static final MaticooInitManager instance = new MaticooInitManager();

    private String initState;
    private final Map<String, Object> parameters = new HashMap<>();

    public static MaticooInitManager getInstance() {
        return instance;
    }

    /** Who asked for the init ("2": a bidding token). */
    public void setInitState(String initState) {
        this.initState = initState;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras,
                        final InitCallback callback) {
        if (localExtras != null) {
            parameters.putAll(localExtras);
        }
        String appKey = serverExtras == null ? null : serverExtras.get("appKey");
        MaticooAds.init(context, appKey, new MaticooAds.InitCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(ComponentError error) {
                callback.onFailed(String.valueOf(error.getErrorCode()), error.getMessage());
            }
        });
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
