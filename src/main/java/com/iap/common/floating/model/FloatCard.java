package com.iap.common.floating.model;

/**
 * One popup of the loaded config (ResponseParser.parsePopupList). popupType picks the popup
 * (FloatState.POPUP_*); a click opens jumpUrl: jumpType 2 in WebActivity, 1 in the panel.
 * delayTime and dismissTime are in milliseconds (0: show at once / stay until closed).
 */
public final class FloatCard {
    public String id;
    public int popupType;
    public String popupUrl;
    public int jumpType;
    public String jumpUrl;
    public String landscapeImage;
    public String portraitImage;
    public String toastImage;
    public long delayTime;
    public long dismissTime;
    public int popFrequency;
}
