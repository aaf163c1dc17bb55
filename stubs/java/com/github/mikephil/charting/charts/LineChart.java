// Stand-in for MPAndroidChart in this project (no registry serves it), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws each series as a line through its entries, with a circle on each point and, when asked,
 * the area under the line filled.
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas, float top) {
        List<ILineDataSet> sets = getData().getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    line.moveTo(xOf(e.getXIndex()), yOf(e.getVal(), top));
                } else {
                    line.lineTo(xOf(e.getXIndex()), yOf(e.getVal(), top));
                }
            }
            if (set.isDrawFilled()) {
                Path fill = new Path(line);
                fill.lineTo(xOf(entries.get(entries.size() - 1).getXIndex()), viewPortHandler.bottom);
                fill.lineTo(xOf(entries.get(0).getXIndex()), viewPortHandler.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85 here. MPAndroidChart takes it from the data set's
                // fill alpha, which starts at 85 and can be changed.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            float[] dash = set.getDashedLine();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setPathEffect(dash == null ? null
                    : new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, dash[2]));
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            paint.setStrokeWidth(0f);
            // Circles are drawn for every series here. MPAndroidChart draws them only when circles
            // are enabled on the data set.
            for (Entry e : entries) {
                float x = xOf(e.getXIndex());
                float y = yOf(e.getVal(), top);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                if (set.isDrawCircleHole()) {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(x, y, set.getCircleRadius() * density / 2, paint);
                }
                drawValue(canvas, e, s, set.getValueTextSize(), set.getValueTextColor(), x, y);
            }
        }
    }

    @Override
    protected List<? extends Entry> entriesOf(Object dataSet) {
        return ((ILineDataSet) dataSet).getEntries();
    }
}
