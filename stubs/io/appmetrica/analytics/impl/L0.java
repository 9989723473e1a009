// Stand-in for an internal class of the AppMetrica analytics SDK, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package io.appmetrica.analytics.impl;

public class L0 {
    public static void a(L0 target, io.appmetrica.analytics.plugins.PluginErrorDetails details) {
    }
}
