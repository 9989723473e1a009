/*
 * Holds two named ints as public static, non-final fields.
 */
package com.mm.mapcompass;

public abstract class MenuIds {
    public static int bottom_navigation_menu = 2131689473;
    public static int menu_compass = 2131689476;
}
