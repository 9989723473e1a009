/*
 * Adapts the network SDK's interstitial ad to the mediation interstitial adapter contract.
 * getBiddingToken initialises the SDK and returns a bidding token. loadCustomAd reads the server
 * extras, registers the load listener with a shared callback router keyed by placement id, and
 * initialises the SDK; requestAd then installs an SDK listener and starts the load. The SDK
 * callbacks never hold listeners themselves: each one looks up the current load or show listener
 * in the router by mPlacementId, so showAd must register the show listener before the SDK can
 * report display events. clean destroys the SDK ad and removes the router entries for that
 * placement.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;
import com.tradplus.ads.base.common.TPError;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.Map;

public class MaticooInterstitial extends TPInterstitialAdapter {

    private final static String TAG = "MaticooInterstitial";

    /**
     * Shared router, assigned in loadCustomAd. The SDK callbacks and showAd fetch listeners from
     * it by placement id, so it stays null until a load has started.
     */
    private InterstitialCallbackRouter mCallbackRouter;
    /**
     * Key for every SDK call and router lookup, taken from the "placementId" server extra by
     * getBiddingToken or loadCustomAd.
     */
    private String mPlacementId;
    /**
     * Bidding payload from the server. When it is non-empty, requestAd loads through the payload
     * overload instead of the plain load.
     */
    private String payload;
    /**
     * Configured network name that getNetworkName reports.
     */
    private String mName;

    @Override
    public void getBiddingToken(final Context context, Map<String, String> serverExtras, Map<String, Object> localExtras, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {
        // With null or empty extras, the placement id from any earlier call stays in place and
        // init still runs.
        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
        }
        // Sets the init manager state before init, and only on the token path; loadCustomAd does
        // not set it.
        MaticooInitManager.getInstance().setInitState("2");
        MaticooInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                // The same millisecond value goes both into the token request and into extraInfo
                // under "time_stamp", so the two always match.
                long timeStamp = System.currentTimeMillis();
                String biddingToken = MaticooAds.getBiddingToken(mPlacementId, timeStamp);
                Log.i(TAG, "biddingToken: " + biddingToken);
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("time_stamp", timeStamp);
                if (onS2STokenListener != null) {
                    onS2STokenListener.onTokenResult(biddingToken, extraInfo);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (onS2STokenListener != null) {
                    // On init failure the listener still gets an answer: an empty token and no
                    // extra info.
                    onS2STokenListener.onTokenResult("", null);
                }
            }
        });
    }

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Without a load listener there is nobody to report to, so the load is dropped silently.
        if (mLoadAdapterListener == null) {
            return;
        }
        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            // A missing or empty payload leaves any earlier payload in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(serverExtras.get("Bidding-Payload"))) {
                payload = serverExtras.get("Bidding-Payload");
            }
            // This uses containsKey rather than isEmpty, so an explicit empty name is stored and
            // getNetworkName then falls back to its default.
            if (serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
            mCallbackRouter = InterstitialCallbackRouter.getInstance();
            // Registered before init so that the SDK callbacks set up in requestAd can find this
            // listener by placement id.
            mCallbackRouter.addListener(mPlacementId, mLoadAdapterListener);
            MaticooInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
                @Override
                public void onSuccess() {
                    requestAd();
                }

                @Override
                public void onFailed(String code, String error) {
                    if (mLoadAdapterListener != null) {
                        TPError tpError = MaticooTPErrorUtil.getMaticooLoadTPError("Third-party network SDK failed to init", code, error);
                        mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                    }
                }
            });
        } else {
            // No server extras means no placement id. The error util is given the load listener so
            // it can report the failure.
            MaticooTPErrorUtil.throwNativeAdapterInitException(mLoadAdapterListener);
        }
    }

    /**
     * Runs only after a successful init. The SDK listener is installed before loadAd so the load
     * result cannot arrive with no listener attached; the extras are attached next, and then the
     * load starts.
     */
    private void requestAd() {
        InterstitialAd.setAdListener(mPlacementId, new InterstitialAdListener() {

            @Override
            public void onAdLoadSuccess(MaticooIds ids) {
                // Listeners are fetched from the router when the callback runs rather than
                // captured earlier, so after clean removes them a late callback is only logged.
                if (mPlacementId != null) {
                    TPLoadAdapterListener loadAdapterListener = mCallbackRouter.getListener(mPlacementId);
                    if (loadAdapterListener != null) {
                        Log.i(TAG, "onAdLoadSuccess: ");
                        loadAdapterListener.loadAdapterLoaded(null);
                    } else {
                        Log.i(TAG, "onAdLoadSuccess but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdLoadSuccess but placementId == null: ");
                }
            }

            @Override
            public void onAdLoadFailed(MaticooIds ids, ComponentError componentError) {
                // Uses a generic message by default. When the SDK supplies an error, its numeric
                // code is stored as a string along with its message, e.g. 204 becomes "204".
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                if (componentError != null) {
                    String errorMessage = componentError.getMessage();
                    int errorCode = componentError.getErrorCode();
                    tpError.setErrorCode(errorCode + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "errorCode：" + errorCode + ", errorMessage :" + errorMessage);
                }
                if (mPlacementId != null) {
                    TPLoadAdapterListener loadAdapterListener = mCallbackRouter.getListener(mPlacementId);
                    if (loadAdapterListener != null) {
                        Log.i(TAG, "onAdLoadFailed: ");
                        loadAdapterListener.loadAdapterLoadFailed(tpError);
                    } else {
                        Log.i(TAG, "onAdLoadFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdLoadFailed but placementId == null: ");
                }
            }

            @Override
            public void onAdDisplayed(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onAdDisplayed: ");
                        showAdapterListener.onAdShown();
                    } else {
                        Log.i(TAG, "onAdDisplayed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdDisplayed but placementId == null: ");
                }
            }

            @Override
            public void onAdDisplayFailed(MaticooIds ids, ComponentError componentError) {
                // Display failures go to the video error callback, and the code and message are
                // copied the same way as for load failures.
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (componentError != null) {
                    String errorMessage = componentError.getMessage();
                    int errorCode = componentError.getErrorCode();
                    tpError.setErrorCode(errorCode + "");
                    tpError.setErrorMessage(errorMessage);
                    Log.i(TAG, "errorCode：" + errorCode + ", errorMessage :" + errorMessage);
                }
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onAdDisplayFailed: ");
                        showAdapterListener.onAdVideoError(tpError);
                    } else {
                        Log.i(TAG, "onAdDisplayFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdDisplayFailed but placementId == null: ");
                }
            }

            @Override
            public void onAdClicked(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onAdClicked: ");
                        showAdapterListener.onAdVideoClicked();
                    } else {
                        Log.i(TAG, "onAdClicked but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdClicked but placementId == null: ");
                }
            }

            @Override
            public void onAdClosed(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onAdClosed: ");
                        showAdapterListener.onAdClosed();
                    } else {
                        Log.i(TAG, "onAdClosed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onAdClosed but placementId == null: ");
                }
            }
        });
        // Attaches the parameters held by the init manager to this placement before the load
        // request.
        InterstitialAd.setLocalExtra(mPlacementId, MaticooInitManager.getInstance().getParameters());
        Log.i(TAG, "InterstitialAd.loadAd: " + mPlacementId);
        // A non-empty payload means a bidding load; otherwise this is a plain load for the
        // placement.
        if (!TextUtils.isEmpty(payload)) {
            InterstitialAd.loadAd(mPlacementId, payload);
        } else {
            InterstitialAd.loadAd(mPlacementId);
        }
    }

    @Override
    public void showAd() {
        // Without a show listener or a placement id nothing happens, and no callback is sent.
        if (mShowListener != null && mPlacementId != null) {
            // Registered before the readiness check so that both the not-ready error below and
            // later display callbacks reach this listener.
            mCallbackRouter.addShowListener(mPlacementId, mShowListener);
            boolean result = InterstitialAd.isReady(mPlacementId);
            Log.i(TAG, "showAd isReady : " + result);
            // When the ad is not ready, the error util reports a show failure with code "5" to the
            // router's listener, and the SDK show is never called.
            if (!result) {
                TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                if (showAdapterListener != null) {
                    MaticooTPErrorUtil.getAdShowTPError("5", showAdapterListener);
                }
            } else {
                InterstitialAd.showAd(mPlacementId);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns false before any placement id is known, without calling the SDK.
        return mPlacementId != null && InterstitialAd.isReady(mPlacementId);
    }

    @Override
    public void clean() {
        // Both the SDK ad and the router entries are keyed by placement id; with none set there is
        // nothing to release.
        if (mPlacementId != null) {
            InterstitialAd.destroy(mPlacementId);
            // The router is still null if only getBiddingToken has run, because it is assigned in
            // loadCustomAd.
            if (mCallbackRouter != null) {
                mCallbackRouter.removeListeners(mPlacementId);
            }
        }
    }

    @Override
    public String getNetworkVersion() {
        return MaticooAds.getSDKVersion();
    }

    @Override
    public String getNetworkName() {
        // Falls back to "vallaNia" when no name was configured or the configured name is empty.
        return TextUtils.isEmpty(mName) ? "vallaNia" : mName;
    }
    
}
