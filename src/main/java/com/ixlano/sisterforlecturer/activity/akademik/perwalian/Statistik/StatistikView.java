/*
 * Wires the statistics screen. init looks up the two text views and the two charts, shows the nim
 * and nama intent extras, and sets up zooming, animation and touch handling on both charts. It
 * then hands nim to a StatistikHandler and starts the fetch that fills the charts. init must run
 * after the activity's content view is set, because every view is found by id.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian.Statistik;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlano.sisterforlecturer.R;

public class StatistikView {
    private StatistikHandler statistikHandler;
    private Activity activity;
    private LineChart lineChart;
    private BarChart barChart;
    private TextView textViewNim, textViewNama;
    private String nim, nama;

    public StatistikView(Activity activity) {
        this.activity = activity;
        this.statistikHandler = new StatistikHandler(activity);
    }

    public void init(){
        textViewNama = (TextView)activity.findViewById(R.id.textViewNama);
        textViewNim = (TextView)activity.findViewById(R.id.textViewNIM);
        lineChart = (LineChart)activity.findViewById(R.id.ipk_chart);
        barChart = (BarChart)activity.findViewById(R.id.sks_chart);

        // Both values come from extras on the launching intent; if an extra is missing,
        // getStringExtra returns null.
        nim = activity.getIntent().getStringExtra("nim");
        nama = activity.getIntent().getStringExtra("nama");
        textViewNim.setText(nim);
        textViewNama.setText(nama);
        Log.e("NIM INTENT >>> ", nim);

        lineChart.setTouchEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setDescription("Statistik IPK dan IP");
        lineChart.animateXY(3000, 3000);
        // requestDisallowInterceptTouchEvent keeps a scrolling parent from taking the gesture, so
        // drags and pinches reach the chart. Returning false lets the chart's own touch handling
        // still run.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        barChart.setTouchEnabled(true);
        barChart.setPinchZoom(true);
        barChart.setDescription("Statistik SKS");
        barChart.animateXY(3000, 3000);
        barChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The handler builds its request from this field, so it must be assigned before
        // getStatistik is called.
        statistikHandler.nim = nim;
        Log.e("STREAM >>> ", statistikHandler.nim);
        statistikHandler.getStatistik(lineChart, barChart);
    }


}
