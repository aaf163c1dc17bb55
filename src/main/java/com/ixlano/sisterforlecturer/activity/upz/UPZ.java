/*
 * Opens the UPZ screen: it sets activity_upz as the content, removes the action bar's elevation
 * and hands the rest of the setup to UpzView.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class UPZ extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upz);
        // Needs a theme that provides an action bar; elevation 0 removes its shadow.
        getSupportActionBar().setElevation(0);

        UpzView upzView = new UpzView(UPZ.this);
        upzView.init();
    }

}
