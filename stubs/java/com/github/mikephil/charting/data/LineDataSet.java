// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;
    private float[] dashedLine;
    private float[] dashedHighlightLine;
    private int circleColor = getColor();
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = getColor();

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashedLine = new float[]{lineLength, spaceLength, phase};
    }

    /** Kept for the highlight of a touched point, which this stand-in does not draw. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        dashedHighlightLine = new float[]{lineLength, spaceLength, phase};
    }

    @Override
    public float[] getDashedLine() {
        return dashedLine;
    }

    /**
     * The width is stored as given. MPAndroidChart keeps it between 0.2 and 10 and turns it into
     * pixels when it is set, so its getter returns pixels. This stub returns the value as set and
     * scales it by density only when drawing.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    @Override
    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }
}
