// Stands in for the TradPlus ADX SDK's InnerTrackingManager (not served): the listener a tracking request reports to.
package com.tp.adx.sdk.tracking;

public class InnerTrackingManager {
    public interface InnerTrackingListener {
        void onSuccess(String result);

        void onFailed(int code, String message);
    }
}
