/*
 * Activity that inflates the statistics layout and hands its views to StatistikView, which fetches
 * the data and draws the charts.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian.Statistik;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Statistik extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistik);
        // init looks views up by id in this layout, so it has to run after setContentView.
        new StatistikView(this).init();
    }

}
