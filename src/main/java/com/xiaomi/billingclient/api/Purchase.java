/*
 * A mutable bean for one purchase. Every field has a public getter and a setter that implements
 * IPurchase, so code working against IPurchase fills it in and the billing listeners read it.
 * Values are stored as given, with no checks or conversion.
 */
package com.xiaomi.billingclient.api;

import com.iap.common.apiHelper.IPurchase;

import java.util.ArrayList;

/**
 * A purchase the store reports. purchaseState 1 is purchased.
 */
public class Purchase implements IPurchase {
    private String packageName;
    private String orderId;
    private String purchaseToken;
    /**
     * Starts at 0 until setPurchaseState is called; this class does not interpret any value.
     */
    private int purchaseState;
    /**
     * false until setAcknowledged(true) is called.
     */
    private boolean acknowledged;
    /**
     * Kept as a String, exactly as set, not parsed into a time.
     */
    private String purchaseTime;
    /**
     * Starts at 0 until setQuantity is called.
     */
    private int quantity;
    private String signature;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    private String developerPayload;
    private boolean autoRenewing;
    /**
     * Starts as an empty list, so getSkus returns a non-null list unless setSkus(null) is called.
     * setSkus keeps the caller's list and getSkus returns it, so a change through either reference
     * shows in this purchase.
     */
    private ArrayList<String> skus = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    @Override
    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    @Override
    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    @Override
    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    @Override
    public void setSkus(ArrayList<String> skus) {
        this.skus = skus;
    }
}
