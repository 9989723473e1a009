package com.vungle.ads.internal.model;

/**
 * The SDK config that the ad server sends.
 */
public final class ConfigPayload {
    private ConfigPayload() {
    }

    public static final class PrivacySettings {
        private PrivacySettings() {
        }

        /** What the server allows for the device ids. */
        public enum IdPolicy {
            DISABLE_ID,
            ALLOW_ID,
            LEGACY
        }
    }
}
