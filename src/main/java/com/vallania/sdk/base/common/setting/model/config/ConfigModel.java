package com.vallania.sdk.base.common.setting.model.config;

import com.vallania.sdk.base.network.volley.TimeoutConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings that the click path reads.
 */
public final class ConfigModel {
    /** Hosts whose urls are opened without following their redirects; none unless set. */
    public static final List<String> DEFAULT_NO_REDIRECT_HOSTS = new ArrayList<>();

    public List<String> noRedirectHosts;
    public final NetworkConfig networkConfig = new NetworkConfig();

    public static final class NetworkConfig {
        public TimeoutConfig redirectTimeout = new TimeoutConfig(10_000, 10_000, 10_000);
    }
}
