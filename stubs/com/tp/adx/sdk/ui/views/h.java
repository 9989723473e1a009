// Stands in for the TradPlus ADX web-ad view listener: the ad page closed, or it asked to open a
// url.
package com.tp.adx.sdk.ui.views;

public interface h {
    void onClose();

    void a(String url);
}
