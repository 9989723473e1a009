package com.vallania.sdk.base.common;

import android.content.Context;

import static com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent.CUSTOM;

import com.vallania.sdk.base.common.logging.VallaniaLog;

/**
 * Hands a click url to RedirectResolveTask and receives its failure; a resolved url goes to the
 * processor.
 */
public final class UrlHandler {
    public final Context target;
    public final UrlProcessor processor;

    public UrlHandler(Context target, UrlProcessor processor) {
        this.target = target;
        this.processor = processor;
    }

    public void onFailure(String message, Throwable throwable) {
        processor.resolving = false;
        VallaniaLog.log(CUSTOM, StringFormat.concat(message, throwable == null ? "" : ", e = " + throwable));
    }
}
