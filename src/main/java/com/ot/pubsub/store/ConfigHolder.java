/*
 * Creates the shared ConfigCache once, when the class loads, after saving the config region from
 * RateLimiter if none is stored yet.
 */
package com.ot.pubsub.store;

import android.text.TextUtils;

import com.ot.pubsub.util.PrefsHelper;
import com.ot.pubsub.util.RateLimiter;

public abstract class ConfigHolder {
  public static final ConfigCache configStore;

  static {
    ConfigCache configCache = new ConfigCache();
    // Called before PrefsHelper.prefs is read below.
    PrefsHelper.init();
    // Store a region only when none has been saved yet
    if (TextUtils.isEmpty(PrefsHelper.prefs.getString("app_config_region", ""))) {
      String region = RateLimiter.getRegion();
      if (!TextUtils.isEmpty(region)) {
        PrefsHelper.putString("app_config_region", region);
      }
    }
    configStore = configCache;
  }
}
