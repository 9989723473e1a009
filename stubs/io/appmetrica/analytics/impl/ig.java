// Stand-in for an internal class of the AppMetrica analytics SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package io.appmetrica.analytics.impl;

public class ig {
    public static void a(jg target, tg value) {
    }
}
