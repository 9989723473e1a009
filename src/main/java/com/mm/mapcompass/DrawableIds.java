/*
 * Collects the named int values below as public static fields of an abstract class that cannot be
 * instantiated directly, so callers read them as DrawableIds.name. The fields are not final, so
 * they are not compile-time constants: a switch cannot use them as case labels, and a reassignment
 * anywhere changes what every later reader sees.
 */
package com.mm.mapcompass;

public abstract class DrawableIds {
    /**
     * Names are in ASCII order and the values rise with that order; nothing checks uniqueness, so
     * a repeated value would make two names indistinguishable to code comparing these ints.
     */
    public static int bg_address = 2131230924;
    public static int bg_map_shade = 2131230925;
    public static int caishen_selector = 2131231080;
    public static int compass_tip_bg = 2131231286;
    public static int dialog_map_type = 2131231313;
    public static int fushen_selector = 2131231327;
    public static int ic_about = 2131231375;
    public static int ic_compass = 2131231386;
    public static int ic_display_settings = 2131231387;
    public static int ic_error = 2131231388;
    public static int ic_launcher_background = 2131231390;
    public static int ic_launcher_foreground = 2131231391;
    public static int ic_launcher_monochrome = 2131231392;
    public static int ic_level = 2131231393;
    public static int ic_map = 2131231397;
    public static int ic_refresh = 2131231403;
    public static int ic_screen_rotation = 2131231404;
    public static int ic_screen_rotation_lock = 2131231405;
    /**
     * The five ic_sensor_ names match, suffix for suffix, the five sensor_accuracy_ names in
     * StringIds.
     */
    public static int ic_sensor_high = 2131231407;
    public static int ic_sensor_low = 2131231408;
    public static int ic_sensor_medium = 2131231409;
    public static int ic_sensor_no_contact = 2131231410;
    public static int ic_sensor_unreliable = 2131231411;
    public static int ic_settings = 2131231412;
    public static int ic_splash_icon = 2131231414;
    public static int ic_warning = 2131231415;
    public static int img_compass_rose = 2131231425;
    public static int img_device_heading_indicator = 2131231426;
    public static int img_sensor_calibration_explanation = 2131231427;
    public static int selector_map_compass = 2131231746;
    public static int selector_map_locate = 2131231747;
    public static int selector_map_luopan = 2131231748;
    public static int selector_map_type_normal = 2131231749;
    public static int selector_map_type_satellite = 2131231750;
    public static int selector_map_type_terrain = 2131231751;
    public static int selector_map_type_text = 2131231752;
    public static int shape_button_bg = 2131231753;
    public static int shape_button_exit = 2131231754;
    public static int shape_dialog_exit = 2131231755;
    public static int startup_bg = 2131231756;
    public static int xishen_selector = 2131231940;
}
