/*
 * Screen that shows the schedule-change layout with a flat action bar and has GantiJadwalHandler
 * load and display the change records into it.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class GantiJadwal extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_jadwal);
        getSupportActionBar().setElevation(0);

        GantiJadwalHandler handler = new GantiJadwalHandler(this);
        handler.getStatus_jadwal();
    }
}
