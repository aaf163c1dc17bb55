/*
 * Shows the quota screen by inflating its layout and hiding the action bar, then hands the
 * activity to KuotaView, which binds the controls and starts the quota request.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.kuota;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Kuota extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuota);
        getSupportActionBar().hide();
        getSupportActionBar().setElevation(0);

        new KuotaView(Kuota.this).init();
    }
}
