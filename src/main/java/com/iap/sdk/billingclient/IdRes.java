/*
 * Integer IDs named after views, held as public static non-final ints. The values climb as the
 * names sort, from alertTitle at 2131361898 to web_view_head at 2131363521.
 */
package com.iap.sdk.billingclient;

public abstract class IdRes {

  public static int alertTitle = 2131361898;

  public static int bar_account = 2131361948;

  public static int bar_back = 2131361949;

  public static int bar_title = 2131361950;

  /**
   * The values are not contiguous: bar_title holds 2131361950 while button1 jumps to 2131362060,
   * so no ID can be found by counting from a neighbour.
   */
  public static int button1 = 2131362060;

  public static int button2 = 2131362061;

  public static int close = 2131362096;

  public static int coupon_web_view = 2131362230;

  public static int dialog_web_view = 2131362260;

  public static int edge_bar = 2131362302;

  public static int float_ball = 2131362358;

  public static int float_ball_label_txt = 2131362359;

  public static int float_ball_label_view = 2131362360;

  public static int float_red_point_left = 2131362361;

  public static int float_red_point_right = 2131362362;

  public static int iap_view_layout = 2131362430;

  public static int image = 2131362444;

  public static int img = 2131362448;

  public static int ll_layout = 2131362760;

  public static int message = 2131362994;

  public static int panel_web_view = 2131363085;

  public static int progress = 2131363108;

  public static int progress_layout = 2131363111;

  public static int tip_text = 2131363290;

  public static int triangle = 2131363450;

  public static int web_close = 2131363519;

  public static int web_view = 2131363520;

  public static int web_view_head = 2131363521;

}
