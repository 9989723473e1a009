package com.xiaomi.billingclient.api;

import com.iap.common.apiHelper.ISkuDetails;

/**
 * A product returned by querySkuDetailsAsync and passed to BillingFlowParams.
 */
public class SkuDetails extends ISkuDetails {
}
