/*
 * Shows the attendance list screen: inflates its layout, flattens the action bar, then hands setup
 * to DaftarHadirView once views can be found by id.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class DaftarHadir extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_hadir);
        getSupportActionBar().setElevation(0);

        new DaftarHadirView(DaftarHadir.this).initDaftarHadir();
    }
}
