/*
 * Integer IDs named after layouts, held as public static non-final ints. The 12 values run without
 * gaps from 2131558737 to 2131558748 in the string order of the names, so each _land field sits
 * just before its _port partner.
 */
package com.iap.sdk.billingclient;

public abstract class LayoutRes {

  public static int iap_activity_webview = 2131558737;

  public static int iap_alert_dialog_view = 2131558738;

  public static int iap_dialog_activity_webview = 2131558739;

  public static int iap_float_coupon_view = 2131558740;

  public static int iap_float_image_view_land = 2131558741;

  public static int iap_float_image_view_port = 2131558742;

  public static int iap_float_panel_view_land = 2131558743;

  public static int iap_float_panel_view_port = 2131558744;

  public static int iap_float_toast_view = 2131558745;

  public static int iap_floating_ball_left_view = 2131558746;

  public static int iap_floating_ball_right_view = 2131558747;

  public static int iap_normal_title_view = 2131558748;

}
