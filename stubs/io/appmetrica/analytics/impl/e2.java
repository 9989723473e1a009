// Stand-in for an internal class of the AppMetrica analytics SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package io.appmetrica.analytics.impl;

public class e2 {
    public static void a(e2 target) {
    }
}
