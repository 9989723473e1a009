/*
 * Holds fixed color resource ids for the dialogs. In the shown code only feedback_title_color is
 * read, by FeedbackDialog when it styles the row labels.
 */
package com.xiaomi.xout;

/**
 * 颜色资源 id
 */
public abstract class ColorRes {
	/**
	 * The fields are non-final, so they are not compile-time constants and can be reassigned at
	 * runtime. Each value must equal the id the packaged resources give that color, or lookups
	 * such as ContextCompat.getColor fail or return another color.
	 */
	public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;
	public static int abc_background_cache_hint_selector_material_light = 0x7f060001;
	public static int abc_btn_colored_borderless_text_material = 0x7f060002;
	public static int abc_btn_colored_text_material = 0x7f060003;
	public static int abc_color_highlight_material = 0x7f060004;
	public static int abc_decor_view_status_guard = 0x7f060005;
	public static int abc_decor_view_status_guard_light = 0x7f060006;
	public static int abc_hint_foreground_material_dark = 0x7f060007;
	public static int abc_hint_foreground_material_light = 0x7f060008;
	public static int abc_primary_text_disable_only_material_dark = 0x7f060009;
	public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
	public static int abc_primary_text_material_dark = 0x7f06000b;
	public static int abc_primary_text_material_light = 0x7f06000c;
	public static int abc_search_url_text = 0x7f06000d;
	public static int abc_search_url_text_normal = 0x7f06000e;
	public static int abc_search_url_text_pressed = 0x7f06000f;
	public static int abc_search_url_text_selected = 0x7f060010;
	public static int abc_secondary_text_material_dark = 0x7f060011;
	public static int abc_secondary_text_material_light = 0x7f060012;
	public static int abc_tint_btn_checkable = 0x7f060013;
	public static int abc_tint_default = 0x7f060014;
	public static int abc_tint_edittext = 0x7f060015;
	public static int abc_tint_seek_thumb = 0x7f060016;
	public static int abc_tint_spinner = 0x7f060017;
	public static int abc_tint_switch_track = 0x7f060018;
	public static int accent_material_dark = 0x7f060019;
	public static int accent_material_light = 0x7f06001a;
	public static int androidx_core_ripple_material_light = 0x7f06001d;
	public static int androidx_core_secondary_text_default_material_light = 0x7f06001e;
	public static int background_floating_material_dark = 0x7f060034;
	public static int background_floating_material_light = 0x7f060035;
	public static int background_material_dark = 0x7f060036;
	public static int background_material_light = 0x7f060037;
	public static int bright_foreground_disabled_material_dark = 0x7f06003b;
	public static int bright_foreground_disabled_material_light = 0x7f06003c;
	public static int bright_foreground_inverse_material_dark = 0x7f06003d;
	public static int bright_foreground_inverse_material_light = 0x7f06003e;
	public static int bright_foreground_material_dark = 0x7f06003f;
	public static int bright_foreground_material_light = 0x7f060040;
	public static int button_material_dark = 0x7f060045;
	public static int button_material_light = 0x7f060046;
	public static int cancle_bg = 0x7f060049;
	public static int cancle_btn_text_color = 0x7f06004a;
	public static int cursor_color = 0x7f0600a5;
	public static int dim_foreground_disabled_material_dark = 0x7f0600d4;
	public static int dim_foreground_disabled_material_light = 0x7f0600d5;
	public static int dim_foreground_material_dark = 0x7f0600d6;
	public static int dim_foreground_material_light = 0x7f0600d7;
	public static int edit_bg = 0x7f0600e4;
	public static int edittext_bg_selected_color = 0x7f0600e5;
	public static int edittext_bg_unselected_color = 0x7f0600e6;
	public static int error_color_material_dark = 0x7f0600e8;
	public static int error_color_material_light = 0x7f0600e9;
	/**
	 * Changing feedback_title_color affects every feedback row label, because FeedbackDialog
	 * applies it to each row it builds.
	 */
	public static int feedback_bg = 0x7f0600ea;
	public static int feedback_title_color = 0x7f0600eb;
	public static int foreground_material_dark = 0x7f0600ec;
	public static int foreground_material_light = 0x7f0600ed;
	public static int highlighted_text_material_dark = 0x7f0600ee;
	public static int highlighted_text_material_light = 0x7f0600ef;
	public static int material_blue_grey_800 = 0x7f0602bd;
	public static int material_blue_grey_900 = 0x7f0602be;
	public static int material_blue_grey_950 = 0x7f0602bf;
	public static int material_deep_teal_200 = 0x7f0602c1;
	public static int material_deep_teal_500 = 0x7f0602c2;
	public static int material_grey_100 = 0x7f06030d;
	public static int material_grey_300 = 0x7f06030e;
	public static int material_grey_50 = 0x7f06030f;
	public static int material_grey_600 = 0x7f060310;
	public static int material_grey_800 = 0x7f060311;
	public static int material_grey_850 = 0x7f060312;
	public static int material_grey_900 = 0x7f060313;
	public static int max_length_char = 0x7f060361;
	public static int notification_action_color_filter = 0x7f060433;
	public static int notification_icon_bg_color = 0x7f060434;
	public static int primary_dark_material_dark = 0x7f060438;
	public static int primary_dark_material_light = 0x7f060439;
	public static int primary_material_dark = 0x7f06043a;
	public static int primary_material_light = 0x7f06043b;
	public static int primary_text_default_material_dark = 0x7f06043c;
	public static int primary_text_default_material_light = 0x7f06043d;
	public static int primary_text_disabled_material_dark = 0x7f06043e;
	public static int primary_text_disabled_material_light = 0x7f06043f;
	public static int report_issue_bg = 0x7f060444;
	public static int ripple_material_dark = 0x7f060445;
	public static int ripple_material_light = 0x7f060446;
	public static int secondary_text_default_material_dark = 0x7f060447;
	public static int secondary_text_default_material_light = 0x7f060448;
	public static int secondary_text_disabled_material_dark = 0x7f060449;
	public static int secondary_text_disabled_material_light = 0x7f06044a;
	public static int submit_bg = 0x7f06044c;
	public static int submit_button_text_color = 0x7f06044d;
	public static int submit_enable_text_color = 0x7f06044e;
	public static int submit_noenable_text_color = 0x7f06044f;
	public static int submit_unselected_bg = 0x7f060450;
	public static int switch_thumb_disabled_material_dark = 0x7f060451;
	public static int switch_thumb_disabled_material_light = 0x7f060452;
	public static int switch_thumb_material_dark = 0x7f060453;
	public static int switch_thumb_material_light = 0x7f060454;
	public static int switch_thumb_normal_material_dark = 0x7f060455;
	public static int switch_thumb_normal_material_light = 0x7f060456;
	public static int title_color = 0x7f060459;
	public static int tooltip_background_dark = 0x7f06045a;
	public static int tooltip_background_light = 0x7f06045b;
}
