/*
 * An empty marker interface with no methods to implement.
 */
package com.vungle.ads.nativead;

public interface NativeAdTag {}
