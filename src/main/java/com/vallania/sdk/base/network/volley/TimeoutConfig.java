/*
 * Three timeouts in milliseconds, fixed at construction. ConfigModel's redirect setting uses 10000
 * for each of them.
 */
package com.vallania.sdk.base.network.volley;

/**
 * Connect, write and read timeouts in milliseconds.
 */
public final class TimeoutConfig {
    public final long connectTimeout;
    public final long writeTimeout;
    public final long readTimeout;

    public TimeoutConfig(long connectTimeout, long writeTimeout, long readTimeout) {
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }
}
