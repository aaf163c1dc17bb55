/*
 * Activity that shows the activity_pilih_jadwal layout, hands itself to a new PilihJadwalView and
 * calls its bindGantiJadwal.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class PilihJadwal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_jadwal);
        // Elevation 0 removes the action bar's shadow.
        getSupportActionBar().setElevation(0);

        PilihJadwalView pilihJadwalView = new PilihJadwalView(PilihJadwal.this);
        pilihJadwalView.bindGantiJadwal();



    }
}
