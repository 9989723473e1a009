/*
 * Holds the named int values below as public static fields of an abstract class, read as
 * StringIds.name. They are not final, so they are not compile-time constants: no switch can use
 * them as case labels, and reassigning one changes it for every later reader. Names follow ASCII
 * order and values rise with it; the gaps between values are not filled, and nothing checks
 * uniqueness.
 */
package com.mm.mapcompass;

/**
 * Being abstract, the class cannot be created with new; its members are used statically.
 */
public abstract class StringIds {
    public static int about = 2132017180;
    public static int access_location_permission_denied = 2132017181;
    public static int access_location_permission_rationale_message = 2132017182;
    public static int access_location_permission_rationale_title = 2132017183;
    public static int air_pressure = 2132017184;
    public static int altitude = 2132017185;
    public static int author = 2132017201;
    public static int caishen_tipstr = 2132017259;
    /**
     * Only the four main directions have an _abbreviation entry; the four intermediate ones have
     * none.
     */
    public static int cardinal_direction_east = 2132017270;
    public static int cardinal_direction_east_abbreviation = 2132017271;
    public static int cardinal_direction_north = 2132017272;
    public static int cardinal_direction_north_abbreviation = 2132017273;
    public static int cardinal_direction_northeast = 2132017274;
    public static int cardinal_direction_northwest = 2132017275;
    public static int cardinal_direction_south = 2132017276;
    public static int cardinal_direction_south_abbreviation = 2132017277;
    public static int cardinal_direction_southeast = 2132017278;
    public static int cardinal_direction_southwest = 2132017279;
    public static int cardinal_direction_west = 2132017280;
    public static int cardinal_direction_west_abbreviation = 2132017281;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017352;
    public static int compass = 2132017371;
    public static int compass_rose_image_description = 2132017372;
    public static int continue_app = 2132017373;
    /**
     * These are ordered by name as text, not by angle, so degree_30_text (2132017422) follows
     * degree_300_text (2132017421); degree_0_text through degree_90_text run 2132017414 to
     * 2132017425 in steps of one in that text order.
     */
    public static int degree_0_text = 2132017414;
    public static int degree_120_text = 2132017415;
    public static int degree_150_text = 2132017416;
    public static int degree_180_text = 2132017417;
    public static int degree_210_text = 2132017418;
    public static int degree_240_text = 2132017419;
    public static int degree_270_text = 2132017420;
    public static int degree_300_text = 2132017421;
    public static int degree_30_text = 2132017422;
    public static int degree_330_text = 2132017423;
    public static int degree_60_text = 2132017424;
    public static int degree_90_text = 2132017425;
    public static int degrees = 2132017426;
    public static int device_heading_indicator_image_description = 2132017428;
    public static int display = 2132017429;
    public static int error = 2132017451;
    public static int error_message = 2132017454;
    public static int exit = 2132017455;
    public static int fushen_tipstr = 2132017472;
    public static int gcm_defaultSenderId = 2132017473;
    public static int google_api_key = 2132017474;
    public static int google_app_id = 2132017475;
    public static int google_crash_reporting_api_key = 2132017476;
    public static int google_storage_bucket = 2132017477;
    /**
     * haptic_feedback and true_north each have a matching _summary entry one value higher, as do
     * remove_ads and third_party_licenses.
     */
    public static int haptic_feedback = 2132017478;
    public static int haptic_feedback_summary = 2132017479;
    /**
     * The five iap_ entries skip values between them (2132017492, 494, 495, 498, 500), so they are
     * not a contiguous block.
     */
    public static int iap_billing_not_ready = 2132017492;
    public static int iap_invalid_activity = 2132017494;
    public static int iap_no_purchase_result = 2132017495;
    public static int iap_purchase_not_completed = 2132017498;
    public static int iap_user_canceled = 2132017500;
    public static int license = 2132017503;
    public static int location_error_message = 2132017504;
    public static int location_loading = 2132017505;
    public static int location_not_present = 2132017506;
    public static int location_reload = 2132017507;
    public static int lock_screen_rotation = 2132017508;
    public static int magnetic_field = 2132017531;
    public static int magnetic_north = 2132017532;
    /**
     * There are three map type names, in the same default, satellite, terrain order as the three
     * kinds MapTypeClickListener handles.
     */
    public static int map_type_default = 2132017533;
    public static int map_type_satellite = 2132017534;
    public static int map_type_terrain = 2132017535;
    public static int menu_compass = 2132017605;
    public static int menu_fengshui = 2132017606;
    public static int menu_map = 2132017607;
    /**
     * night_mode is followed by three option entries with consecutive values 2132017710 to
     * 2132017712.
     */
    public static int night_mode = 2132017709;
    public static int night_mode_follow_system = 2132017710;
    public static int night_mode_no = 2132017711;
    public static int night_mode_yes = 2132017712;
    public static int no_thanks = 2132017713;
    public static int ok = 2132017726;
    public static int project_id = 2132017733;
    public static int purchase_failed = 2132017734;
    public static int purchase_success = 2132017735;
    public static int remove_ads = 2132017736;
    public static int remove_ads_summary = 2132017737;
    /**
     * Five accuracy entries with values 2132017749 to 2132017753 are sorted by name rather than by
     * level, so low comes before medium.
     */
    public static int sensor_accuracy_high = 2132017749;
    public static int sensor_accuracy_low = 2132017750;
    public static int sensor_accuracy_medium = 2132017751;
    public static int sensor_accuracy_no_contact = 2132017752;
    public static int sensor_accuracy_unreliable = 2132017753;
    public static int sensor_calibration_text = 2132017754;
    public static int sensor_error_message = 2132017755;
    public static int sensor_status = 2132017756;
    public static int settings = 2132017757;
    public static int source_code = 2132017760;
    public static int third_party_licenses = 2132017763;
    public static int third_party_licenses_summary = 2132017764;
    public static int true_north = 2132017776;
    public static int true_north_summary = 2132017777;
    public static int version = 2132017912;
    public static int xishen_tipstr = 2132017914;
    /**
     * zero_degrees is a separate entry from degree_0_text, with its own value.
     */
    public static int zero_degrees = 2132017923;
}
