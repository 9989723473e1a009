/*
 * Holds the named int values below as public static, non-final fields of an abstract class, so
 * they can be reassigned anywhere and cannot be switch case labels. Names follow ASCII order,
 * capitalized ones first, and values rise with that order.
 */
package com.mm.mapcompass;

public abstract class ViewIds {
    /**
     * These are plain ints that only share names with fragment classes such as CompassFragment and
     * MapFragment; ViewIds.MapFragment is not the MapFragment type.
     */
    public static int CompassFragment = 2131361796;
    public static int LevelFragment = 2131361798;
    public static int MapFragment = 2131361800;
    public static int SettingsFragment = 2131361807;
    public static int ThirdPartyLicenseFragment = 2131361810;
    public static int ThirdPartyLicensesFragment = 2131361811;
    /**
     * Each of the three action_ names joins two of the names above with _to_, and their values run
     * 2131361847 to 2131361849.
     */
    public static int action_CompassFragment_to_SettingsFragment = 2131361847;
    public static int action_SettingsFragment_to_ThirdPartyLicensesFragment = 2131361848;
    public static int action_ThirdPartyLicensesFragment_to_ThirdPartyLicenseFragment = 2131361849;
    public static int action_screen_rotation = 2131361867;
    public static int action_sensor_status = 2131361868;
    public static int action_settings = 2131361869;
    public static int ad_container = 2131361876;
    public static int ad_container2 = 2131361877;
    public static int ad_img = 2131361880;
    public static int ad_line = 2131361882;
    public static int address_tv = 2131361887;
    public static int address_view = 2131361888;
    public static int altitude_tv = 2131361901;
    public static int banner_container = 2131361938;
    /**
     * border1 to border6 hold consecutive values 2131362029 to 2131362034; groups like this are
     * contiguous only inside themselves.
     */
    public static int border1 = 2131362029;
    public static int border2 = 2131362030;
    public static int border3 = 2131362031;
    public static int border4 = 2131362032;
    public static int border5 = 2131362033;
    public static int border6 = 2131362034;
    public static int bottom_navigation = 2131362036;
    /**
     * c1 to c6 likewise run 2131362063 to 2131362068, and caishen follows at 2131362069.
     */
    public static int c1 = 2131362063;
    public static int c2 = 2131362064;
    public static int c3 = 2131362065;
    public static int c4 = 2131362066;
    public static int c5 = 2131362067;
    public static int c6 = 2131362068;
    /**
     * caishen, fushen and xishen each have a matching _up name one value higher.
     */
    public static int caishen = 2131362069;
    public static int caishen_up = 2131362070;
    public static int compass = 2131362208;
    public static int compass_iv = 2131362209;
    public static int compass_rose = 2131362210;
    public static int compass_rose_image = 2131362211;
    public static int compass_view = 2131362212;
    public static int coordinate_tv = 2131362223;
    public static int declination_text = 2131362243;
    public static int detail = 2131362253;
    public static int device_heading_indicator = 2131362255;
    public static int error_text = 2131362315;
    public static int exit_tv = 2131362318;
    public static int fangwei = 2131362329;
    public static int fushen = 2131362369;
    public static int fushen_up = 2131362370;
    public static int loading_progress = 2131362766;
    public static int locate_iv = 2131362769;
    public static int luopan_iv = 2131362774;
    public static int magnetic_tv = 2131362776;
    public static int map_fragment = 2131362777;
    public static int map_type_iv = 2131362778;
    public static int nav_graph = 2131363040;
    public static int nav_host_fragment_content_main = 2131363042;
    public static int not_exit_tv = 2131363055;
    public static int pressure_tv = 2131363105;
    public static int pv_bubble = 2131363112;
    public static int radioGroup = 2131363116;
    public static int remove_ads_iv = 2131363126;
    public static int root = 2131363149;
    /**
     * scale_iv, scale_iv2, scale_tv and scale_view run 2131363159 to 2131363162 in steps of one.
     */
    public static int scale_iv = 2131363159;
    public static int scale_iv2 = 2131363160;
    public static int scale_tv = 2131363161;
    public static int scale_view = 2131363162;
    public static int scrollView = 2131363167;
    /**
     * The four sensor_ names hold consecutive values 2131363186 to 2131363189.
     */
    public static int sensor_accuracy_text = 2131363186;
    public static int sensor_calibration_explanation_img = 2131363187;
    public static int sensor_calibration_text = 2131363188;
    public static int sensor_detail = 2131363189;
    public static int splash_container = 2131363212;
    /**
     * status_container falls between the two status text names in ASCII order, so its value lies
     * between theirs.
     */
    public static int status_cardinal_direction_text = 2131363239;
    public static int status_container = 2131363240;
    public static int status_degrees_text = 2131363241;
    public static int toolbar = 2131363295;
    /**
     * type1_view to type3_view run 2131363491 to 2131363493 in steps of one.
     */
    public static int type1_view = 2131363491;
    public static int type2_view = 2131363492;
    public static int type3_view = 2131363493;
    public static int xishen = 2131363530;
    public static int xishen_up = 2131363531;
}
