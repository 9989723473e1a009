package com.vungle.ads.internal.privacy;

/**
 * The privacy settings the SDK applies.
 */
public final class PrivacyManager {
    private PrivacyManager() {
    }

    /** How the device ids may be used. */
    public enum DeviceIdMode {
        DISABLE_ID,
        FALLBACK,
        ALLOW_ID
    }
}
