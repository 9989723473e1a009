/*
 * Chooses one of two API hosts once, when the class loads, from the device maker and brand, and
 * builds the message and coupon-popup URLs from that host.
 */
package com.iap.common.constants;

import android.os.Build;
import android.text.TextUtils;

import com.iap.common.util.DeviceUtils;

import java.util.List;

public abstract class ApiEndpoints {

    public static final String baseUrl;

    public static final String mipicksPackage = "com.xiaomi.mipicks";

    /**
     * 厂商为 xiaomi（或未知），或品牌在列表中
     */
    private static boolean isDomestic() {
        // Build values are cached into the shared DeviceUtils fields, so a value already set there
        // wins over Build.
        if (DeviceUtils.manufacturer == null) {
            DeviceUtils.manufacturer = Build.MANUFACTURER;
        }
        boolean domestic = false;
        if (DeviceUtils.manufacturer != null && !"xiaomi".equalsIgnoreCase(DeviceUtils.manufacturer)) {
            final List<String> domesticBrands = DeviceUtils.domesticBrands;
            if (DeviceUtils.brand == null) {
                DeviceUtils.brand = Build.BRAND;
            }
            String targetBrand = DeviceUtils.brand;
            // The brand is lowercased before lookup, so list entries must be lowercase to match; a
            // null or empty list or brand means not domestic.
            domestic = domesticBrands != null
                    && !domesticBrands.isEmpty()
                    && !TextUtils.isEmpty(targetBrand)
                    && domesticBrands.contains(targetBrand.toLowerCase());
        } else {
            domestic = true;
        }
        return domestic;
    }

    static {
        // This block must stay above messageUrl and couponPopUrl, which read baseUrl, because
        // static fields initialize in textual order.
        baseUrl = isDomestic()
                ? "https://store-api.example"
                : "https://shop-api.example";
    }

    public static final String messageUrl = baseUrl + "/message";

    public static final String couponPopUrl = baseUrl + "/iappop/couponpop";

    public static final String loadConfigPath = "sdk/v1/loadConfig";

}
