/*
 * Opens the Zoom schedule screen: the "idkelas" intent extra is handed to a JadwalZoomHandler
 * before getListZoom is called, because the request body is built from that value.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.zoom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class JadwalZoom extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_zoom);
        String idkelas = getIntent().getStringExtra("idkelas");
        JadwalZoomHandler jadwalZoomHandler=new JadwalZoomHandler(this);
        jadwalZoomHandler.idkelas=idkelas;
        jadwalZoomHandler.getListZoom();

    }
}
