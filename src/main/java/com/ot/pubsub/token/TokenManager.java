/*
 * Supplies per-project access tokens from three tiers in turn: an in-memory cache, an encrypted
 * JSON blob in shared preferences, then a network fetch. The singleton owns the cache and a
 * refreshing flag that lets one fetch run at a time, so concurrent callers get null from
 * fetchToken rather than waiting. A successful fetch writes through to both cache and preferences
 * and un-suspends the RefreshScheduler along with its channels 0 and 1. forceRefresh discards both
 * stored copies before fetching.
 */
package com.ot.pubsub.token;

import android.text.TextUtils;

import com.ot.pubsub.AnalyticsConfig;
import com.ot.pubsub.config.RegionInfo;
import com.ot.pubsub.crypto.CipherUtil;
import com.ot.pubsub.core.ConfigEntityManager;
import com.ot.pubsub.upload.RefreshScheduler;
import com.ot.pubsub.util.HttpUtil;
import com.ot.pubsub.util.LogUtil;
import com.ot.pubsub.util.PrefsHelper;
import com.ot.pubsub.util.RateLimiter;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class TokenManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile TokenManager instance;
    /** 是否正在刷新 */
    public volatile boolean refreshing;
    /**
     * Maps each project id to its TokenInfo; getToken and forceRefresh both read and write it.
     */
    public ConcurrentHashMap tokenCache;

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                // Rechecked under the lock so that two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    TokenManager clientCredentialManager = new TokenManager();
                    clientCredentialManager.refreshing = false;
                    clientCredentialManager.tokenCache = new ConcurrentHashMap();
                    // Both fields are set before the assignment, so no thread sees the instance
                    // with a null cache.
                    instance = clientCredentialManager;
                }
            }
        }
        return instance;
    }

    /**
     * 存储token
     */
    public static void putLocalToken(String projectId, String token) {
        try {
            PrefsHelper.init();
            // The preference holds one encrypted JSON object mapping every project id to its
            // stored value, so a write merges into it instead of replacing other projects.
            String locToken = PrefsHelper.prefs.getString("loc_token", "");
            if (!TextUtils.isEmpty(locToken)) {
                String decodeJson = CipherUtil.decrypt(locToken, CipherUtil.secretKey);
                if (!TextUtils.isEmpty(decodeJson)) {
                    JSONObject jsonObject = new JSONObject(decodeJson);
                    jsonObject.put(projectId, token);
                    String encodeString = CipherUtil.encrypt(jsonObject.toString(), CipherUtil.secretKey);
                    PrefsHelper.putString("loc_token", encodeString);
                    return;
                }
            }
            // Reached when nothing is stored or decryption yields empty text, so the new blob
            // holds only this project. A blob that fails to parse throws instead, and the
            // exception is logged with nothing written.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(projectId, token);
            String encodeString = CipherUtil.encrypt(jSONObject.toString(), CipherUtil.secretKey);
            PrefsHelper.putString("loc_token", encodeString);
        } catch (Exception exception) {
            LogUtil.c("b", "putProjectIdTokenBySP Exception:" + exception.getMessage());
        }
    }

    /**
     * token 是否有效
     */
    public static boolean isTokenValid(TokenInfo tokenInfo) {
        try {
            if (tokenInfo == null) {
                return false;
            }
            if (TextUtils.isEmpty(tokenInfo.token)) {
                return false;
            }
            long currentTime = System.currentTimeMillis();
            // A timestamp in the future counts as invalid.
            if (currentTime < tokenInfo.timestamp) {
                return false;
            }
            // The timestamp is in milliseconds and expiresIn is in seconds; adding 180 seconds
            // drops a token three minutes early. Example: issued 600 s ago with expiresIn 900
            // gives 780 < 900, so it is valid; at 720 s it gives 900, which is not valid.
            long interval = (currentTime - tokenInfo.timestamp) / 1000 + 3 * 60;// 提前3分钟视为过期
            boolean isValid = interval < tokenInfo.expiresIn;
            if (!isValid) {
                LogUtil.c("b", "interval:" + interval + "_expires:" + tokenInfo.expiresIn + "_isValid:" + isValid);
            }
            return isValid;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 获取token
     */
    public final String getToken(String projectId) {
        ConcurrentHashMap cache = this.tokenCache;
        TokenInfo tokenInfo = (TokenInfo) cache.get(projectId);
        if (isTokenValid(tokenInfo)) {
            return ((TokenInfo) cache.get(projectId)).token;
        }
        tokenInfo = null;
        // 读取本地缓存token
        try {
            PrefsHelper.init();
            String locToken = PrefsHelper.prefs.getString("loc_token", "");
            if (!TextUtils.isEmpty(locToken)) {
                String decodeJson = CipherUtil.decrypt(locToken, CipherUtil.secretKey);
                // Only this project's entry is parsed; a missing key hands empty text to
                // TokenInfo.parse.
                tokenInfo = TokenInfo.parse(new JSONObject(decodeJson).optString(projectId));
            }
        } catch (Exception e) {}
        // A valid stored token is promoted into the cache so the next call skips decryption.
        if (isTokenValid(tokenInfo)) {
            cache.put(projectId, tokenInfo);
            return tokenInfo.token;
        } else {
            // Returns null when another fetch is running or the limiter blocks, and this method
            // then returns "".
            tokenInfo = fetchToken(projectId);
            if (isTokenValid(tokenInfo)) {
                cache.put(projectId, tokenInfo);
                // The extra field is what gets persisted, and it is what TokenInfo.parse reads
                // back on the local-cache path.
                putLocalToken(projectId, tokenInfo.extra);
                RefreshScheduler.getInstance().setSuspended(false);
                RefreshScheduler.getInstance().setChannelSuspended(0, false);
                RefreshScheduler.getInstance().setChannelSuspended(1, false);
                return tokenInfo.token;
            } else {
                return "";
            }
        }
    }

    /**
     * 强制刷新token
     */
    public final void forceRefresh(String projectId) {
        ConcurrentHashMap cache = this.tokenCache;
        try {
            // The cached entry is overwritten with a new TokenInfo, and the whole preference blob,
            // covering every project, is blanked before fetching.
            cache.put(projectId, new TokenInfo());
            PrefsHelper.putString("loc_token", "");
            TokenInfo tokenInfo = fetchToken(projectId);
            if (isTokenValid(tokenInfo)) {
                cache.put(projectId, tokenInfo);
                putLocalToken(projectId, tokenInfo.extra);
                RefreshScheduler.getInstance().setSuspended(false);
                RefreshScheduler.getInstance().setChannelSuspended(0, false);
                RefreshScheduler.getInstance().setChannelSuspended(1, false);
            }
        } catch (Exception exception) {
            LogUtil.h("b", "forceRefreshToken Exception：" + exception.getMessage());
        }
    }

    /**
     * 拉取token
     */
    public final TokenInfo fetchToken(String projectId) {
        TokenInfo tokenInfo = null;
        // A call made while a fetch is running, or while rate-limited, returns null at once
        // instead of waiting, and leaves the running fetch's flag alone.
        synchronized (this) {
            if (this.refreshing || RateLimiter.isLimited("b")) {
                return tokenInfo;
            }
            // Set inside the same lock as the check, so checking and claiming the flag happen as
            // one step.
            this.refreshing = true;
        }
        try {
            // 根据项目id获取项目信息
            AnalyticsConfig pubSubInfo = ConfigEntityManager.getInstance().getConfig(projectId);
            if (pubSubInfo != null) {
                String host = pubSubInfo.host;
                HashMap params = new HashMap();
                String timestamp = String.valueOf(System.currentTimeMillis());
                params.put("timestamp", timestamp);
                // The URL comes from RegionInfo's current host. The project's configured host is
                // passed separately to HttpUtil.request, along with a millisecond timestamp
                // parameter.
                String url = RegionInfo.buildUrl(RegionInfo.getHost(), "/api/v1/token");
                String response = HttpUtil.request(host, params, url);
                tokenInfo = TokenInfo.parse(response);
            }
        } catch (Exception e) {
        } finally {
            // Cleared in finally so that a failed request or parse still lets later calls fetch.
            this.refreshing = false;
        }

        // Null when the project has no config, the request or parse throws, or a fetch was already
        // running.
        return tokenInfo;
    }
}
