/*
 * Screen listing the sessions of one class. The layout is set before the handler is created
 * because the handler finds its views in it, and the load reads the idkelas and thnakademik intent
 * extras.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class DetailKehadiran extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kehadiran);
        getSupportActionBar().setElevation(0f);

        DetailKehadiranHandler kehadiranHandler = new DetailKehadiranHandler(this);

        kehadiranHandler.getKehadiranDetail();

    }
}
