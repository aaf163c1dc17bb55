// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.utils;

/**
 * The drawing area a chart hands to a value formatter: the rectangle its points are drawn in.
 */
public class ViewPortHandler {
    public float left, top, right, bottom;
}
