/*
 * Holds eight named ints as public static non-final fields, so any code may reassign them and none
 * can serve as a switch case label.
 */
package com.mm.mapcompass;

public abstract class DimenIds {
    public static int cardinal_direction_text_ratio = 2131165318;
    public static int cardinal_direction_text_size_factor = 2131165319;
    public static int degree_text_ratio = 2131165554;
    public static int degree_text_size_factor = 2131165555;
    public static int line_hight = 2131165729;
    public static int root_layout_padding = 2131166516;
    public static int status_cardinal_direction_text_size_factor = 2131166539;
    public static int status_degrees_text_size_factor = 2131166540;
}
