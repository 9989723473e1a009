/*
 * Integer IDs named after drawables, held as public static non-final ints in an abstract class
 * with no other members. The 19 values run without gaps from 2131231356 to 2131231374, one apart
 * in the string order of the names.
 */
package com.iap.sdk.billingclient;

public abstract class DrawableRes {

  public static int iap_alert_bottom_dialog_bg = 2131231356;

  public static int iap_float_ball_default = 2131231357;

  public static int iap_float_ball_icon = 2131231358;

  public static int iap_float_bar = 2131231359;

  public static int iap_float_close_img = 2131231360;

  public static int iap_float_label_bg = 2131231361;

  public static int iap_float_toast_close = 2131231362;

  public static int iap_gray_btn_bg = 2131231363;

  public static int iap_green_btn_bg = 2131231364;

  /**
   * Sorting places the three green button names together, so iap_green_btn_bg, this field and
   * iap_green_btn_bg_normal hold 2131231364 to 2131231366.
   */
  public static int iap_green_btn_bg_disable = 2131231365;

  public static int iap_green_btn_bg_normal = 2131231366;

  public static int iap_landscape_float_panel_close = 2131231367;

  public static int iap_left_triangle = 2131231368;

  public static int iap_logo_empty_icon = 2131231369;

  public static int iap_portrait_float_panel_close = 2131231370;

  public static int iap_red_label_bg = 2131231371;

  public static int iap_right_triangle = 2131231372;

  public static int iap_sdk_bar_back_icon = 2131231373;

  public static int iap_webview_shape = 2131231374;

}
