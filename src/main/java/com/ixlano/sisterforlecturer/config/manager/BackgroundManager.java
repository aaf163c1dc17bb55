/*
 * Builds GradientDrawable backgrounds in code: filled or outlined rounded rectangles, filled
 * ovals, and a rectangle rounded only at the bottom. Radius and stroke arguments are in dp and are
 * converted to pixels using the system display density.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class BackgroundManager {

    public static Drawable rounded_FillBg(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(convertDpToPixel(radius));
        return shape;
    }

    /**
     * No shape or fill color is set, so it keeps the default rectangle with an unfilled interior
     * and only the stroke visible.
     */
    public static Drawable rounded_StrokeBg(int color, float radius, float stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(convertDpToPixel(radius));
        shape.setStroke(convertDpToPixel(stroke), color);
        return shape;
    }

    public static Drawable oval_fill(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setCornerRadius(convertDpToPixel(radius));
        return shape;
    }

    /**
     * Scales by densityDpi/160, the baseline density, and rounds. For example, 8 dp on a 480 dpi
     * screen gives 8 × 3 = 24 px.
     */
    private static int convertDpToPixel(float dp) {
        return Math.round((dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f)));
    }
    public static Drawable rounded_manual(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the bottom corners get 70. These are raw pixels, not dp-converted.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, 70, 70, 70, 70});
        return shape;
    }
}
