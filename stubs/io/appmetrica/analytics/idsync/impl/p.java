// Stand-in for an internal class of the AppMetrica analytics SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package io.appmetrica.analytics.idsync.impl;

public class p {
    public static void a(p target, io.appmetrica.analytics.idsync.internal.model.RequestConfig config) {
    }

    public static void a(y target, p value) {
    }
}
