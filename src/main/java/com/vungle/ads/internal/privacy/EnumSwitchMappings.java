/*
 * The static initializer builds each array once. Each array is indexed by an enum constant's
 * ordinal and holds a case number starting at 1; for example, FALLBACK's slot in the first array
 * holds 2. The arrays are sized from values(), so every ordinal fits. Any constant not assigned
 * here keeps the default 0.
 */
package com.vungle.ads.internal.privacy;

import com.vungle.ads.internal.model.ConfigPayload;

// Ordinal-to-case tables used by switches over the device ID enums.
public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] deviceIdModeMapping = new int[PrivacyManager.DeviceIdMode.values().length];
        deviceIdModeMapping[PrivacyManager.DeviceIdMode.DISABLE_ID.ordinal()] = 1;
        deviceIdModeMapping[PrivacyManager.DeviceIdMode.FALLBACK.ordinal()] = 2;
        deviceIdModeMapping[PrivacyManager.DeviceIdMode.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = deviceIdModeMapping;
        int[] idPolicyMapping = new int[ConfigPayload.PrivacySettings.IdPolicy.values().length];
        idPolicyMapping[ConfigPayload.PrivacySettings.IdPolicy.DISABLE_ID.ordinal()] = 1;
        idPolicyMapping[ConfigPayload.PrivacySettings.IdPolicy.ALLOW_ID.ordinal()] = 2;
        idPolicyMapping[ConfigPayload.PrivacySettings.IdPolicy.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = idPolicyMapping;
    }
}
