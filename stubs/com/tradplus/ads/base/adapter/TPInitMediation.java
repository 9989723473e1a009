// Stand-in for the TradPlus SDK's TPInitMediation (not served): the base of an adapter's network SDK
// init helper, and the callback it reports to.
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.Map;

public abstract class TPInitMediation {
    public interface InitCallback {
        void onSuccess();

        void onFailed(String code, String message);
    }

    public abstract void initSDK(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras,
                                 InitCallback callback);
}
