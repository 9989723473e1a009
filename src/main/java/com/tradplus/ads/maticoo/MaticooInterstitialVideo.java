/*
 * Adapts the network SDK's rewarded video ad to the mediation reward adapter contract, using the
 * same flow as the interstitial adapter: a token through init, then a load that reads the server
 * extras, registers with the router, initialises the SDK and runs requestAd, then a show. Load and
 * show listeners live in the shared interstitial callback router keyed by placement id, and each
 * SDK callback looks them up there when it runs. Reward delivery is deferred: the rewarded
 * callback only sets a flag, and the close callback sends onReward and then onAdClosed when that
 * flag or the always-reward setting is on.
 */
package com.tradplus.ads.maticoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.core.MaticooAds;
import com.tradplus.ads.base.adapter.TPBaseAdapter;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;
import com.tradplus.ads.base.adapter.reward.TPRewardAdapter;
import com.tradplus.ads.base.common.TPError;
import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.Map;

public class MaticooInterstitialVideo extends TPRewardAdapter {

    private final static String TAG = "MaticooRewardedVideo";

    /**
     * This is the same shared router type the interstitial adapter uses. It is assigned in
     * loadCustomAd, so it is null before any load.
     */
    private InterstitialCallbackRouter mCallbackRouter;
    /**
     * Key for every SDK call and router lookup, taken from the "placementId" server extra.
     */
    private String mPlacementId;
    /**
     * Bidding payload from the server. When it is non-empty, requestAd uses the payload overload
     * of loadAd.
     */
    private String payload;
    /**
     * Set from the "always_reward" server extra. When true, the user is rewarded on close even if
     * the SDK never sent its rewarded callback.
     */
    private boolean alwaysRewardUser;
    /**
     * Set by the SDK's rewarded callback and read when the ad closes to decide whether onReward is
     * sent.
     */
    private boolean hasGrantedReward = false;
    private String mName;

    @Override
    public void getBiddingToken(final Context context, Map<String, String> serverExtras, Map<String, Object> localExtras, final TPBaseAdapter.OnS2STokenListener onS2STokenListener) {
        // With null or empty extras, the placement id from an earlier call is kept and init still
        // runs.
        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
        }
        // Sets the init manager state before init, and only on the token path; loadCustomAd does
        // not set it.
        MaticooInitManager.getInstance().setInitState("2");
        MaticooInitManager.getInstance().initSDK(context, localExtras, serverExtras, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                // One millisecond value feeds both the token request and the "time_stamp" entry,
                // so the two always agree.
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
                    // On init failure the listener still gets an answer: an empty token and null
                    // extra info.
                    onS2STokenListener.onTokenResult("", null);
                }
            }
        });
    }

    @Override
    public void loadCustomAd(final Context context, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // With no load listener the call returns silently, and nothing is reported.
        if (mLoadAdapterListener == null) {
            return;
        }
        if (serverExtras != null && serverExtras.size() > 0) {
            mPlacementId = serverExtras.get("placementId");
            // Only the value 1 turns this on: "1" gives true, while "0" or "2" give false. A
            // missing or empty value keeps the previous setting.
            if (!TextUtils.isEmpty(serverExtras.get("always_reward"))) {
                alwaysRewardUser = Integer.parseInt(serverExtras.get("always_reward")) == 1;
            }
            // A missing or empty payload keeps any earlier payload instead of clearing it.
            if (!TextUtils.isEmpty(serverExtras.get("Bidding-Payload"))) {
                payload = serverExtras.get("Bidding-Payload");
            }
            // Checked with containsKey, so an explicit empty name is stored and getNetworkName
            // then falls back to its default.
            if (serverExtras.containsKey("name")) {
                mName = serverExtras.get("name");
            }
            mCallbackRouter = InterstitialCallbackRouter.getInstance();
            // Registered before init so the callbacks installed by requestAd can find this
            // listener under the placement id.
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
            // Without server extras there is no placement id, so the error util reports the
            // failure through the load listener.
            MaticooTPErrorUtil.throwNativeAdapterInitException(mLoadAdapterListener);
        }
    }

    /**
     * Called only after a successful init. The SDK listener is set before loadAd so no load
     * callback can arrive unheard; extras are attached next, and then the load starts.
     */
    private void requestAd() {
        RewardedVideoAd.setAdListener(mPlacementId, new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(MaticooIds ids) {
                // The listener is fetched from the router at callback time, so once clean has
                // removed it a late callback is only logged.
                if (mPlacementId != null) {
                    TPLoadAdapterListener loadAdapterListener = mCallbackRouter.getListener(mPlacementId);
                    if (loadAdapterListener != null) {
                        Log.i(TAG, "onRewardedVideoAdLoadSuccess: ");
                        loadAdapterListener.loadAdapterLoaded(null);
                    } else {
                        Log.i(TAG, "onRewardedVideoAdLoadSuccess but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdLoadSuccess but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(MaticooIds ids, ComponentError componentError) {
                // Uses a generic message unless the SDK supplies an error. In that case its
                // numeric code is stored as text along with its message, e.g. 204 becomes "204".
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
                        Log.i(TAG, "onRewardedVideoAdLoadFailed: ");
                        loadAdapterListener.loadAdapterLoadFailed(tpError);
                    } else {
                        Log.i(TAG, "onRewardedVideoAdLoadFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdLoadFailed but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdShowed(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onRewardedVideoAdShowed: ");
                        showAdapterListener.onAdShown();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdShowed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdShowed but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(MaticooIds ids, MaticooRewardInfo maticooRewardInfo) {
                // The show listener is not called here; the reward is only marked, and it is sent
                // when the ad closes.
                Log.i(TAG, "onRewardedVideoAdRewarded: ");
                hasGrantedReward = true;
            }

            @Override
            public void onRewardedVideoAdClicked(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onRewardedVideoAdClicked: ");
                        showAdapterListener.onAdVideoClicked();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdClicked but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdClicked but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdClosed(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onRewardedVideoAdClosed: ");
                        // The reward goes out before onAdClosed. For example, with
                        // alwaysRewardUser false and no rewarded callback before the close, only
                        // onAdClosed is sent; if either flag is true, onReward is sent and then
                        // onAdClosed.
                        if (hasGrantedReward || alwaysRewardUser) {
                            showAdapterListener.onReward();
                        }
                        showAdapterListener.onAdClosed();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdClosed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdClosed but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(MaticooIds ids, ComponentError componentError) {
                // Show failures go to the video error callback, with the code and message copied
                // as for load failures.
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
                        Log.i(TAG, "onRewardedVideoAdShowFailed: ");
                        showAdapterListener.onAdVideoError(tpError);
                    } else {
                        Log.i(TAG, "onRewardedVideoAdShowFailed but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdShowFailed but placementId == null: ");
                }
            }

            // Playback start maps to onAdVideoStart, and completion below maps to onAdVideoEnd.
            @Override
            public void onRewardedVideoAdStarted(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onRewardedVideoAdStarted: ");
                        showAdapterListener.onAdVideoStart();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdStarted but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdStarted but placementId == null: ");
                }
            }

            @Override
            public void onRewardedVideoAdCompleted(MaticooIds ids) {
                if (mPlacementId != null) {
                    TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                    if (showAdapterListener != null) {
                        Log.i(TAG, "onRewardedVideoAdCompleted: ");
                        showAdapterListener.onAdVideoEnd();
                    } else {
                        Log.i(TAG, "onRewardedVideoAdCompleted but listen == null: ");
                    }
                } else {
                    Log.i(TAG, "onRewardedVideoAdCompleted but placementId == null: ");
                }
            }
        });
        // Attaches the init manager's parameters to this placement before the load request.
        RewardedVideoAd.setLocalExtra(mPlacementId, MaticooInitManager.getInstance().getParameters());
        Log.i(TAG, "RewardedVideoAd.loadAd: " + mPlacementId);
        // A non-empty payload selects the bidding load; otherwise this is a plain load for the
        // placement.
        if (!TextUtils.isEmpty(payload)) {
            RewardedVideoAd.loadAd(mPlacementId, payload);
        } else {
            RewardedVideoAd.loadAd(mPlacementId);
        }
    }

    @Override
    public void showAd() {
        // Without a show listener or a placement id the call does nothing, and no callback
        // follows.
        if (mShowListener != null && mPlacementId != null) {
            // Registered before the readiness check so that both the not-ready error and later
            // playback callbacks reach this listener.
            mCallbackRouter.addShowListener(mPlacementId, mShowListener);
            boolean result = RewardedVideoAd.isReady(mPlacementId);
            // When the ad is not ready, the error util reports a show failure with code "5" to the
            // router's listener instead of showing the ad.
            if (!result) {
                TPShowAdapterListener showAdapterListener = mCallbackRouter.getShowListener(mPlacementId);
                if (showAdapterListener != null) {
                    MaticooTPErrorUtil.getAdShowTPError("5", showAdapterListener);
                }
            } else {
                RewardedVideoAd.showAd(mPlacementId);
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns false before any placement id is known, without calling the SDK.
        return mPlacementId != null && RewardedVideoAd.isReady(mPlacementId);
    }

    @Override
    public void clean() {
        // Both the SDK ad and the router entries are keyed by placement id; with none set there is
        // nothing to release.
        if (mPlacementId != null) {
            RewardedVideoAd.destroy(mPlacementId);
            // The router is still null if only getBiddingToken ran, because it is assigned in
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
        // Falls back to "vallaNia" when the configured name is missing or empty.
        return TextUtils.isEmpty(mName) ? "vallaNia" : mName;
    }
    
}
