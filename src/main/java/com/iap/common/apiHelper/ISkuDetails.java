/*
 * Holds one product's details as plain get/set fields, with nested types for its offers: a
 * one-time offer, or a list of subscription offers, each with a base plan, tags and pricing
 * phases. Nothing here validates or derives a value. Each getter returns what the matching setter
 * last stored, and unset fields stay null or zero. The class is abstract though it declares no
 * abstract method, so it is used through a subclass.
 */
package com.iap.common.apiHelper;

import java.util.List;

/**
 * A product as the store describes it: id, type ("inapp" or "subs"), title and its offers, which
 * ResponseParser fills in.
 */
public abstract class ISkuDetails {
    private String sku;
    private String type;
    private String title;
    private String description;
    /**
     * Null until set. Nothing here ties which of this and the subscription list gets filled to the
     * type field.
     */
    private OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    /**
     * The setter stores the list reference as given, so later changes the caller makes to that
     * list show through the getter.
     */
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public void setOneTimePurchaseOfferDetails(OneTimePurchaseOfferDetails details) {
        this.oneTimePurchaseOfferDetails = details;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public void setSubscriptionOfferDetails(List<SubscriptionOfferDetails> details) {
        this.subscriptionOfferDetails = details;
    }

    /**
     * formattedPrice is display text, while priceAmountMicros and priceCurrencyCode hold the
     * amount as separate values. They are set independently, so nothing here keeps the text and
     * the number in agreement.
     */
    public static class OneTimePurchaseOfferDetails {
        private String offerIdToken;
        private String formattedPrice;
        /**
         * A long, so amounts above int's 2,147,483,647 still fit.
         */
        private long priceAmountMicros;
        private String priceCurrencyCode;

        public String getOfferIdToken() {
            return offerIdToken;
        }

        public void setOfferIdToken(String offerIdToken) {
            this.offerIdToken = offerIdToken;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public void setFormattedPrice(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public void setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public void setPriceCurrencyCode(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }

    /**
     * Groups one subscription offer's ids with its pricing phases and tags. The phases sit inside
     * a PricingPhases wrapper, so reaching a phase takes getPricingPhases().getPricingPhaseList().
     */
    public static class SubscriptionOfferDetails {
        private String offerId;
        private String offerToken;
        private String basePlanId;
        private PricingPhases pricingPhases;
        private List<String> offerTags;

        public String getOfferId() {
            return offerId;
        }

        public void setOfferId(String offerId) {
            this.offerId = offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public void setOfferToken(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        public void setBasePlanId(String basePlanId) {
            this.basePlanId = basePlanId;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }

        public void setPricingPhases(PricingPhases pricingPhases) {
            this.pricingPhases = pricingPhases;
        }

        public List<String> getOfferTags() {
            return offerTags;
        }

        public void setOfferTags(List<String> offerTags) {
            this.offerTags = offerTags;
        }
    }

    /**
     * A wrapper around the phase list. When the list was never set, the getter returns null, not
     * an empty list.
     */
    public static class PricingPhases {
        private List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }

        public void setPricingPhaseList(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }
    }

    /**
     * One stage of a subscription price. billingPeriod is kept as text, and billingCycleCount and
     * recurrenceMode as plain ints with no range check here.
     */
    public static class PricingPhase {
        private String billingPeriod;
        private int billingCycleCount;
        private String formattedPrice;
        private int recurrenceMode;
        private long priceAmountMicros;
        private String priceCurrencyCode;

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public void setBillingPeriod(String billingPeriod) {
            this.billingPeriod = billingPeriod;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }

        public void setBillingCycleCount(int billingCycleCount) {
            this.billingCycleCount = billingCycleCount;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public void setFormattedPrice(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }

        public void setRecurrenceMode(int recurrenceMode) {
            this.recurrenceMode = recurrenceMode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public void setPriceAmountMicros(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public void setPriceCurrencyCode(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }
}
