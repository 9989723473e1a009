package com.vallania.sdk.base.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a click url once its redirects are resolved.
 */
public class UrlProcessor {
    public boolean resolving;
    /** Intent flags the resolved url is opened with. */
    public Integer options;

    public void handleResolvedUrl(Context target, String url, Integer options) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(options == null ? Intent.FLAG_ACTIVITY_NEW_TASK : options);
        target.startActivity(intent);
    }
}
