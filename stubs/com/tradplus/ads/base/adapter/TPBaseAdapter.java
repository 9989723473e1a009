// Stand-in for the TradPlus SDK's TPBaseAdapter (not served): the base of a mediation network
// adapter. TradPlus creates the adapter, asks it for a bidding token, loads it with a load listener
// and shows it with a show listener.
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.Map;

public abstract class TPBaseAdapter {
    public interface OnS2STokenListener {
        void onTokenResult(String token, Map<String, Object> extras);
    }

    protected TPLoadAdapterListener mLoadAdapterListener;
    protected TPShowAdapterListener mShowListener;

    public void getBiddingToken(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras,
                                OnS2STokenListener onS2STokenListener) {
        onS2STokenListener.onTokenResult("", null);
    }

    /** TradPlus's load call. */
    public final void loadAd(Context context, TPLoadAdapterListener listener, Map<String, Object> localExtras,
                             Map<String, String> serverExtras) {
        mLoadAdapterListener = listener;
        loadCustomAd(context, localExtras, serverExtras);
    }

    public void setShowListener(TPShowAdapterListener listener) {
        mShowListener = listener;
    }

    public abstract void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract boolean isReady();

    public abstract void clean();

    public abstract String getNetworkVersion();

    public abstract String getNetworkName();
}
