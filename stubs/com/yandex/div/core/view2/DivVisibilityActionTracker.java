// Stand-in for an internal class of the Yandex DivKit layout engine, which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.yandex.div.core.view2;

public class DivVisibilityActionTracker {
    public static void a(DivVisibilityActionTracker tracker) {
    }
}
