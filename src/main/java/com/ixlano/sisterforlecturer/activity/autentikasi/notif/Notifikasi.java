/*
 * Screen listing the user's notifications. It sets its layout and flattens the action bar, then
 * has NotifikasiHandler fetch the entries and fill the list.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.notif;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Notifikasi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifikasi);
        getSupportActionBar().setElevation(0);

        //panggil handler
        NotifikasiHandler notifikasiHandler = new NotifikasiHandler(this);
        notifikasiHandler.getNotifikasi();
    }
}
