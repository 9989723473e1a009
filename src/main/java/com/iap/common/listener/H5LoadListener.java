package com.iap.common.listener;

/**
 * Load result of an IAP web page: the page reported it finished loading, or loading failed.
 */
public interface H5LoadListener {
    void onH5InitSuccess();

    void onH5InitError();
}
