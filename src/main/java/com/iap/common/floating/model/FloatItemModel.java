package com.iap.common.floating.model;

/**
 * The float ball of the loaded config ("floatBall"): the page a tap opens in the panel, the
 * edge-bar image, the item type reported on clicks and the optional label (its text, and the page
 * a tap on it opens).
 */
public final class FloatItemModel {
    public String url;
    public String itemType;
    public String edgeBarImageUrl;
    public Label label;

    public static final class Label {
        public String target;
        public String text;
    }
}
