/*
 * Holds what a purchase flow needs and is filled in through a Builder. newBuilder makes a Builder
 * that owns one BillingFlowParams; each setter writes one of its fields and returns the Builder
 * for chaining, and build returns that object. SubscriptionUpdateParams is an immutable pair of
 * the old purchase token and a replacement mode. A field that is never set keeps its Java default:
 * null for the objects and strings, false for offerPersonalized.
 */
package com.xiaomi.billingclient.api;

import com.iap.common.apiHelper.ISkuDetails;

/**
 * What launchBillingFlow buys: the product, the app's account and profile ids, the webhook, and
 * for a subscription change the old purchase.
 */
public final class BillingFlowParams {
    private ISkuDetails skuDetails;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    private String webHookUrl;
    /**
     * Null unless setSubscriptionUpdateParams was called, which is how a plain purchase differs
     * from a subscription change.
     */
    private SubscriptionUpdateParams subscriptionUpdateParams;
    private boolean offerPersonalized;
    private String offerToken;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ISkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getWebHookUrl() {
        return webHookUrl;
    }

    public SubscriptionUpdateParams getSubscriptionUpdateParams() {
        return subscriptionUpdateParams;
    }

    public boolean isOfferPersonalized() {
        return offerPersonalized;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public static final class Builder {
        /**
         * The builder writes straight into this one instance, and build hands out that same
         * object. A setter called after build therefore also changes params already returned, and
         * two build calls return the same instance.
         */
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {
        }

        /**
         * None of the setters checks its argument; each stores exactly what it is given, null
         * included.
         */
        public Builder setSkuDetails(ISkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            params.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            params.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public Builder setWebHookUrl(String webHookUrl) {
            params.webHookUrl = webHookUrl;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams updateParams) {
            params.subscriptionUpdateParams = updateParams;
            return this;
        }

        public Builder setOfferPersonalized(boolean offerPersonalized) {
            params.offerPersonalized = offerPersonalized;
            return this;
        }

        public Builder setOfferToken(String offerToken) {
            params.offerToken = offerToken;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }

    public static final class SubscriptionUpdateParams {
        private final String oldPurchaseToken;
        /**
         * The mode is stored as passed, with no range check here.
         */
        private final int subscriptionReplacementMode;

        public SubscriptionUpdateParams(String oldPurchaseToken, int subscriptionReplacementMode) {
            this.oldPurchaseToken = oldPurchaseToken;
            this.subscriptionReplacementMode = subscriptionReplacementMode;
        }

        public String getOldPurchaseToken() {
            return oldPurchaseToken;
        }

        public int getSubscriptionReplacementMode() {
            return subscriptionReplacementMode;
        }
    }
}
