/*
 * Lists the setters a purchase object must offer so a parser can fill it field by field from the
 * store's purchase JSON. It declares no getters.
 */
package com.iap.common.apiHelper;

import java.util.ArrayList;

/**
 * What ResponseParser fills in from the store's purchase JSON.
 */
public interface IPurchase {
    void setPackageName(String packageName);

    void setOrderId(String orderId);

    void setPurchaseToken(String purchaseToken);

    void setPurchaseState(int purchaseState);

    void setAcknowledged(boolean acknowledged);

    void setPurchaseTime(String purchaseTime);

    void setQuantity(int quantity);

    void setSignature(String signature);

    void setObfuscatedAccountId(String obfuscatedAccountId);

    void setObfuscatedProfileId(String obfuscatedProfileId);

    void setDeveloperPayload(String developerPayload);

    void setAutoRenewing(boolean autoRenewing);

    /**
     * A purchase carries a list of product ids, not a single one.
     */
    void setSkus(ArrayList<String> skus);
}
