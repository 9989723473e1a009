package com.iap.common.listener;

/**
 * Answer of a call into the IAP web page (ResponseParser.parseResponseData): a(data) with the
 * envelope's data on code 0, else a(code, desc).
 */
public interface H5CallbackListener {
    void a(String data);

    void a(int code, String message);
}
