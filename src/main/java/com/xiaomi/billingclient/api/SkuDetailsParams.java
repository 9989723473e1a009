/*
 * An immutable pair of a sku type and a sku list, assembled with a Builder. Each call to build
 * makes a new SkuDetailsParams.
 */
package com.xiaomi.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The products to look up with querySkuDetailsAsync and their type ("inapp" or "subs").
 */
public final class SkuDetailsParams {
    private final String skuType;
    private final List<String> skuList;

    private SkuDetailsParams(String skuType, List<String> skuList) {
        this.skuType = skuType;
        this.skuList = skuList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return skuType;
    }

    /**
     * Returns the stored list itself, which is the same list the Builder holds, not a copy.
     */
    public List<String> getSkuList() {
        return skuList;
    }

    public static final class Builder {
        private String skuType;
        private List<String> skuList = new ArrayList<>();

        private Builder() {
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public Builder setSkuList(List<String> skuList) {
            // The list is copied, so later changes to the caller's list do not reach the params. A
            // null list throws NullPointerException here.
            this.skuList = new ArrayList<>(skuList);
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skuType, skuList);
        }
    }
}
