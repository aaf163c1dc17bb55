// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * What a line chart reads from a series to draw it.
 */
public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    int getValueTextColor();

    float getValueTextSize();

    float getLineWidth();

    /** Dash lengths {on, off, phase}, or null for a solid line. */
    float[] getDashedLine();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHole();

    boolean isDrawFilled();

    int getFillColor();
}
