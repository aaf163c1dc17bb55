/*
 * A screen for the monthly recap: after setting its layout, it creates a RekapBulanHandler for
 * itself and asks it to load the recap, once per creation.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class RekapBulan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekap_bulan);
        RekapBulanHandler rekapBulanHandler = new RekapBulanHandler(this);
        rekapBulanHandler.getRekapBulan();
    }
}
