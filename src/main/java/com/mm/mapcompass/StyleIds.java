/*
 * Holds four named ints as public static, non-final fields, with uppercase names sorted first.
 */
package com.mm.mapcompass;

public abstract class StyleIds {
    public static int Base_Theme_App = 2132082764;
    public static int Theme_App = 2132083332;
    public static int Theme_App_NoActionBar = 2132083333;
    public static int styleDialog = 2132083992;
}
