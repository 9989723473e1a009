/*
 * Holds twelve named ints as public static non-final fields; any code can reassign them, and they
 * are not constants, so a switch cannot use them as case labels.
 */
package com.mm.mapcompass;

public abstract class LayoutIds {
    public static int activity_compass = 2131558429;
    public static int activity_main = 2131558431;
    public static int compass_view = 2131558676;
    public static int content_main = 2131558689;
    public static int dialog_exit = 2131558716;
    public static int fragment_compass = 2131558721;
    public static int fragment_level = 2131558722;
    public static int fragment_map = 2131558723;
    public static int fragment_third_party_license = 2131558724;
    public static int sensor_alert_dialog_view = 2131558922;
    public static int view_map_compass = 2131558974;
    public static int view_map_type = 2131558975;
}
