/*
 * Holds the app's named colors as packed ARGB ints built with Color.rgb. They are public static
 * fields without final, so every caller shares and can reassign the same values.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.graphics.Color;

public class ColorManager {

    /**
     * Color.rgb always sets alpha to 255, so despite the rgba names every color here is fully
     * opaque.
     */
    public static int color_primary_rgba = Color.rgb(19, 236, 184);
    public static int color_white_rgba = Color.rgb(255, 255, 255);
    public static int color_background_rgba = Color.rgb(232, 242, 239);
    public static int color_black_rgba = Color.rgb(0, 0, 0);

    public static int color_pink_rgba = Color.rgb(234, 31, 153);
    public static int color_survey_rgb = Color.rgb(255, 74, 132);
    public static int color_purple_rgba = Color.rgb(122, 121, 255);
    public static int color_blue_kebijakan_rgba = Color.rgb(59, 178, 250);

    public static int color_minty_green_rgb = Color.rgb(11, 232, 129);
    public static int color_red_orange_rgb = Color.rgb(255, 63, 52);
    public static int color_orangerodok = Color.rgb(252, 92, 101);

    public static int color_blue_dodger = Color.rgb(30, 144, 255);
    public static int color_red_dodger = Color.rgb(235, 64, 52);

    public static int color_green_rgba = Color.rgb(0, 209, 28);
    public static int color_yellowsip = Color.rgb(255, 170, 29);

    public static int color_cyan = Color.rgb(10, 189, 227);
}
