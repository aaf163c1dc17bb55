// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.data;

/**
 * One value, placed under the x label at xIndex.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
