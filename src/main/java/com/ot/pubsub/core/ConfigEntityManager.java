package com.ot.pubsub.core;

import android.text.TextUtils;

import com.ot.pubsub.AnalyticsConfig;
import com.ot.pubsub.util.LogUtil;
import com.ot.pubsub.util.PrefsHelper;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** The project configs by projectId: in memory, and saved to preferences for later processes. */
public final class ConfigEntityManager {
    private static final ConfigEntityManager INSTANCE = new ConfigEntityManager();
    private static final String KEY_PREFIX = "project_config_";
    public final ConcurrentHashMap<String, AnalyticsConfig> configMap = new ConcurrentHashMap<>();

    public static ConfigEntityManager getInstance() {
        return INSTANCE;
    }

    /** The config registered under projectId, else the one saved by an earlier process, else null. */
    public AnalyticsConfig getConfig(String projectId) {
        AnalyticsConfig config = configMap.get(projectId);
        if (config != null || TextUtils.isEmpty(projectId)) {
            return config;
        }
        try {
            PrefsHelper.init();
            String saved = PrefsHelper.prefs.getString(KEY_PREFIX + projectId, "");
            if (TextUtils.isEmpty(saved)) {
                return null;
            }
            JSONObject json = new JSONObject(saved);
            config = new AnalyticsConfig();
            config.projectId = projectId;
            config.privateKeyId = json.optString("privateKeyId");
            config.appId = json.optString("appId");
            config.host = json.optString("host");
            config.needGzipAndEncrypt = json.optBoolean("needGzipAndEncrypt");
            configMap.putIfAbsent(projectId, config);
            return configMap.get(projectId);
        } catch (Exception e) {
            LogUtil.h("ConfigEntityManager", "getProjectIdConfigBySP Exception:" + e.getMessage());
            return null;
        }
    }

    public void saveConfig(String projectId, AnalyticsConfig config) {
        try {
            JSONObject json = new JSONObject();
            json.put("privateKeyId", config.privateKeyId);
            json.put("appId", config.appId);
            json.put("host", config.host);
            json.put("needGzipAndEncrypt", config.needGzipAndEncrypt);
            PrefsHelper.putString(KEY_PREFIX + projectId, json.toString());
        } catch (Exception e) {
            LogUtil.c("ConfigEntityManager", "putProjectIdConfigBySP Exception:" + e.getMessage());
        }
    }
}
