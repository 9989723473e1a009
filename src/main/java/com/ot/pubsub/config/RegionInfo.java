package com.ot.pubsub.config;

import android.text.TextUtils;

import com.ot.pubsub.util.RateLimiter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The collector hosts. The SDK keeps them encoded; the encoded values did not come with this
 * project and are not decoded here, so the host comes from the setting AnalyticsConfig.host
 * (copied to RateLimiter.host) whenever it is set.
 */
public class RegionInfo {
    public static final String firstHostEncoded = "";
    public static final String secondHostEncoded = "";
    public static final String russiaHostEncoded = "";
    public static final String indiaHostEncoded = "";
    public static final String fifthHostEncoded = "";
    public static final String sixthHostEncoded = "";
    public static final String seventhHostEncoded = "";

    public static String firstHost;
    public static String secondHost;
    public static String russiaHost;
    public static String indiaHost;
    public static String fifthHost;
    public static String sixthHost;
    public static String seventhHost;

    public static final ConcurrentHashMap<String, String> regionHosts = new ConcurrentHashMap<>();

    /** Leaves the value as it is: no host is decoded in this project. */
    public static String decode(String encoded) {
        return encoded;
    }

    /** The configured host, else the region's host, else the first host ("" when none is known). */
    public static String getHost() {
        if (!TextUtils.isEmpty(RateLimiter.host)) {
            return RateLimiter.host;
        }
        RegionInfo unused = Regions.defaultRegion;
        String region = RateLimiter.getRegion();
        String host = TextUtils.isEmpty(region) ? null : regionHosts.get(region.toUpperCase());
        return TextUtils.isEmpty(host) ? (firstHost == null ? "" : firstHost) : host;
    }

    /** host may carry its scheme (http://127.0.0.1:8080); https is assumed when it does not. */
    public static String buildUrl(String host, String path) {
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        return (host.contains("://") ? host : "https://" + host) + path;
    }
}
