// Stands in for the TradPlus ADX jump check: 0 lets an ad open its url without a click.
package com.tp.ads;

public final class c {
    private c() {
    }

    /** 0 when the jump setting allows an automatic jump (setting 0), else 1. */
    public static int a(int jumpSetting) {
        return jumpSetting == 0 ? 0 : 1;
    }
}
