package com.iap.common.model;

/**
 * The SDK's process-wide settings: the app's package, the sdk type ("native" after a bind, "h5"
 * in web mode), the store package bound, the loaded config and what the web page keeps.
 */
public final class GlobalConfig {
    public static final GlobalConfig config = new GlobalConfig();

    public String packageName = "";
    public String mode = "";
    public String storePackage;
    public String originalJson;
    public String pendingToken;
    public String jsInfo;
    public String gaid = "";

    private GlobalConfig() {
    }
}
