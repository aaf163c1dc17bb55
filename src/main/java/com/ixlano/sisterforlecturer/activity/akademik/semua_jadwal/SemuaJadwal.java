/*
 * Screen that sets its layout and starts the schedule load through HandlerJadwal.
 */
package com.ixlano.sisterforlecturer.activity.akademik.semua_jadwal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class SemuaJadwal extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semua_jadwal);
        getSupportActionBar().setElevation(0);

        // Runs after setContentView, because the request callback finds its views in this
        // activity.
        HandlerJadwal jadwal = new HandlerJadwal(this);
        jadwal.getJadwal();
    }
}
