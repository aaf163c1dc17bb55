/*
 * Hosts the change-password screen: it sets the layout, removes the action bar shadow and hands
 * the rest to GantiPasswordView.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.gantipassword;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class GantiPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_password);
        getSupportActionBar().setElevation(0);
        // init must run after setContentView, because it looks up its views in this layout.
        new GantiPasswordView(this).init();
    }

}
