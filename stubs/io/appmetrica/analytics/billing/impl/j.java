// Stand-in for an internal class of the AppMetrica analytics SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package io.appmetrica.analytics.billing.impl;

public class j {
    public static void a(j target, io.appmetrica.analytics.billinginterface.internal.ProductInfo info) {
    }
}
