// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A plain view that holds its data and draws it once, unanimated: x labels along the bottom,
 * left axis labels from zero to the largest value, and the series drawn by the subclass.
 */
public abstract class Chart<D extends ChartData<?>> extends View {
    private D data;
    private String description = "";
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /**
     * Kept but never read, since this stub handles no touch at all, unlike MPAndroidChart, where
     * it turns the chart's gestures on or off.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Kept but never read, unlike MPAndroidChart, where it lets a two-finger pinch scale both axes
     * together.
     */
    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    /** This stand-in does not animate: the chart is simply drawn again. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = 10f * density;
        paint.setTextSize(text);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(description, getWidth() - paint.measureText(description) - text, getHeight() - text / 2, paint);
        // With null or empty data this stub draws only the description, unlike MPAndroidChart,
        // which draws its no-data text instead.
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        viewPortHandler.left = 4 * text;
        viewPortHandler.top = 2 * text;
        viewPortHandler.right = getWidth() - (axisRight.isEnabled() ? 4 : 1) * text;
        viewPortHandler.bottom = getHeight() - 3 * text;

        float max = 0f;
        for (Object set : data.getDataSets()) {
            for (Entry e : entriesOf(set)) {
                max = Math.max(max, e.getVal());
            }
        }
        // About five steps of 1, 2 or 5 times a power of ten, and at least the granularity.
        float step = 1f;
        if (max > 0f) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(max / 5f)));
            double unit = max / 5f / magnitude;
            step = (float) ((unit <= 1 ? 1 : unit <= 2 ? 2 : unit <= 5 ? 5 : 10) * magnitude);
        }
        float granularity = axisLeft.getGranularity();
        if (granularity > 0f) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        int steps = Math.max(1, (int) Math.ceil(max / step));
        float top = steps * step;
        if (axisLeft.isEnabled()) {
            for (int i = 0; i <= steps; i++) {
                String label = trim(i * step);
                canvas.drawText(label, viewPortHandler.left - paint.measureText(label) - text / 2, yOf(i * step, top) + text / 3, paint);
            }
        }
        List<String> xVals = data.getXVals();
        for (int i = 0; i < xVals.size(); i++) {
            String label = xVals.get(i);
            canvas.drawText(label, xOf(i) - paint.measureText(label) / 2, viewPortHandler.bottom + 1.5f * text, paint);
        }
        canvas.drawLine(viewPortHandler.left, viewPortHandler.bottom, viewPortHandler.right, viewPortHandler.bottom, paint);
        drawSeries(canvas, top);
    }

    protected abstract void drawSeries(Canvas canvas, float top);

    protected abstract List<? extends Entry> entriesOf(Object dataSet);

    protected float xOf(int xIndex) {
        float slot = (viewPortHandler.right - viewPortHandler.left) / data.getXVals().size();
        return viewPortHandler.left + (xIndex + 0.5f) * slot;
    }

    protected float yOf(float value, float top) {
        return viewPortHandler.bottom - value / top * (viewPortHandler.bottom - viewPortHandler.top);
    }

    /** Draws the formatted value of one entry centred above the point x, y. */
    protected void drawValue(Canvas canvas, Entry e, int dataSetIndex, float size, int color, float x, float y) {
        ValueFormatter formatter = data.getValueFormatter();
        String label = formatter != null
                ? formatter.getFormattedValue(e.getVal(), e, dataSetIndex, viewPortHandler)
                : trim(e.getVal());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize((data.getValueTextSize() >= 0f ? data.getValueTextSize() : size) * density);
        canvas.drawText(label, x - paint.measureText(label) / 2, y - paint.getTextSize() / 2, paint);
    }

    private static String trim(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf((float) (Math.round(v * 1000) / 1000.0));
    }
}
