package com.vallania.sdk.base.common;

import android.net.Uri;

/**
 * Kinds of click url by who opens them.
 */
public enum UrlSchemeHandler {
    /** A url that no http request can follow (market:, intent:, ...): the system opens it as is. */
    OPEN_NATIVE_BROWSER {
        @Override
        public boolean canHandle(Uri uri) {
            String scheme = uri.getScheme();
            return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
        }
    };

    public abstract boolean canHandle(Uri uri);
}
