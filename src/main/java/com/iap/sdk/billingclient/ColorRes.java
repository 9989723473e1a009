/*
 * Integer IDs named after colors, held as public static non-final ints. The values rise in the
 * sorted order of the names but skip some numbers.
 */
package com.iap.sdk.billingclient;

public abstract class ColorRes {

  public static int color_00C27E = 2131099745;

  public static int color_0F000000 = 2131099746;

  public static int color_bg = 2131099749;

  public static int color_black = 2131099750;

  public static int color_landscape_panel_close_bg = 2131099752;

  public static int color_message = 2131099753;

  public static int color_panel_close_arrow = 2131099754;

  public static int color_portrait_panel_close_bg = 2131099755;

  public static int color_red = 2131099756;

  public static int color_title = 2131099757;

}
