/*
 * Pairs each int array with index fields into it: CircleImageView[CircleImageView_border_width]
 * reads element 2, 2130968721, and CompassView and Luopan each hold one element at index 0.
 */
package com.mm.mapcompass;

public abstract class StyleableIds {
    public static int[] CircleImageView = {2130968719, 2130968720, 2130968721, 2130969110, 2130969111};
    public static int CircleImageView_border_color = 0;
    public static int CircleImageView_border_overlay = 1;
    public static int CircleImageView_border_width = 2;
    public static int CircleImageView_edge_color = 3;
    public static int CircleImageView_edge_width = 4;
    public static int[] CompassView = {2130968655};
    public static int CompassView_azimuth = 0;
    public static int[] Luopan = {2130969293};
    public static int Luopan_isShow = 0;
}
