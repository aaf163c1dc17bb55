// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Draws each entry as a bar from the bottom axis, side by side when there are several series.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, float top) {
        List<BarDataSet> sets = getData().getDataSets();
        float slot = (viewPortHandler.right - viewPortHandler.left) / getData().getXVals().size();
        float width = slot * 0.8f / Math.max(1, sets.size());
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (BarEntry e : set.getEntries()) {
                float left = xOf(e.getXIndex()) - slot * 0.4f + s * width;
                float y = yOf(e.getVal(), top);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(left, y, left + width, viewPortHandler.bottom, paint);
                drawValue(canvas, e, s, set.getValueTextSize(), set.getValueTextColor(), left + width / 2, y);
            }
        }
    }

    @Override
    protected List<? extends Entry> entriesOf(Object dataSet) {
        return ((BarDataSet) dataSet).getEntries();
    }
}
