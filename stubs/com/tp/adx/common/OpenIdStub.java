// Stands in for the TradPlus ADX service side of OpenIdService; callers only read initMarker.
package com.tp.adx.common;

public final class OpenIdStub {
    public static int initMarker;

    private OpenIdStub() {
    }
}
