/*
 * Reaches the chart screen from the waiting student's detail and checks the two line series and
 * the bar series against that student's four semesters. Only the bar chart's data is awaited; the
 * line chart is read after it, so the test relies on both being filled by then.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian.Statistik;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.perwalian.PerwalianDetail;
import com.ixlano.sisterforlecturer.activity.akademik.perwalian.PerwalianTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatistikTest extends BackendTest {

    /**
     * Flattens chart entries to their y values, so a whole series can be compared with one
     * assertEquals; the x index of each entry is not checked.
     */
    private static List<Float> values(List<? extends Entry> entries) {
        List<Float> values = new ArrayList<>();
        for (Entry e : entries) {
            values.add(e.getVal());
        }
        return values;
    }

    @Test
    public void chartsHoldTheStudentsSemesters() {
        PerwalianDetail detail = PerwalianTest.openWaitingStudent(login(DOSEN, DOSEN_PASSWORD));
        detail.findViewById(R.id.bt_lihat).performClick();
        Statistik statistik = follow(detail, Statistik.class);
        LineChart lines = statistik.findViewById(R.id.ipk_chart);
        BarChart bars = statistik.findViewById(R.id.sks_chart);
        await(() -> bars.getData() != null);

        // X labels are the semester codes in order, and each series has one entry per label.
        assertEquals(Arrays.asList("20221", "20222", "20231", "20232"), lines.getData().getXVals());
        // Dataset 0 and dataset 1 are the two line series; their last values differ, 3.37 against
        // 3.30, so the order of the datasets is pinned.
        assertEquals(Arrays.asList(3.10f, 3.28f, 3.39f, 3.37f), values(((LineDataSet) lines.getData().getDataSets().get(0)).getEntries()));
        assertEquals(Arrays.asList(3.10f, 3.45f, 3.60f, 3.30f), values(((LineDataSet) lines.getData().getDataSets().get(1)).getEntries()));
        // The bar series holds one whole-number value per semester.
        assertEquals(Arrays.asList(20f, 22f, 21f, 21f), values(bars.getData().getDataSets().get(0).getEntries()));
    }
}
