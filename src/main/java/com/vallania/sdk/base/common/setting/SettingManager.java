/*
 * There is one SettingManager, created when Holder is first used, and it owns one ConfigModel.
 * getConfig returns that same object, so a change made through it is seen by every caller.
 */
package com.vallania.sdk.base.common.setting;

import com.vallania.sdk.base.common.setting.model.config.ConfigModel;

/**
 * Holds the SDK's settings.
 */
public final class SettingManager {
    private final ConfigModel config = new ConfigModel();

    private SettingManager() {
    }

    public ConfigModel getConfig() {
        return config;
    }

    public static final class Holder {
        public static final SettingManager INSTANCE = new SettingManager();
    }
}
