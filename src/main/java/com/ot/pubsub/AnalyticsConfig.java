package com.ot.pubsub;

/** What the app hands to PubSubAnalytics.create. host points the collector at a server of the app's choice. */
public final class AnalyticsConfig {
    public String projectId;
    public String privateKeyId;
    public String appId;
    public String host;
    public String backupHost;
    public String regionOverride;
    public boolean needGzipAndEncrypt;
    public String instanceId;

    public String getInstanceId() {
        return instanceId;
    }
}
