// Stands in for the TradPlus ADX service side of OpenDeviceIdentifierService; callers only read
// initMarker.
package com.tp.adx.common;

public final class OpenDeviceIdentifierStub {
    public static int initMarker;

    private OpenDeviceIdentifierStub() {
    }
}
