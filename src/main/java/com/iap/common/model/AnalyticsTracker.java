package com.iap.common.model;

/**
 * Holds the process's one billing connection; every BillingClient shares it.
 */
public final class AnalyticsTracker {
    public static final LoginSession connection = new LoginSession();
    /** The same connection under the name the web and float parts use. */
    public static final LoginSession instance = connection;

    private AnalyticsTracker() {
    }
}
