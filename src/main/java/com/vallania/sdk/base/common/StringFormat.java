/*
 * Joins two strings with +, so a null argument appears as "null".
 */
package com.vallania.sdk.base.common;

public final class StringFormat {
    private StringFormat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
