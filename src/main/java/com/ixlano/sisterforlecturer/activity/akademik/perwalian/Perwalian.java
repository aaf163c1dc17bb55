/*
 * Screen whose data PerwalianHandler loads. The layout is set in onCreate, but a new handler
 * fetches in onPostResume, so the data reloads each time the screen comes back to the foreground.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Perwalian extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perwalian);
        // Zero elevation removes the action bar's shadow.
        getSupportActionBar().setElevation(0);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        PerwalianHandler perwalianHandler = new PerwalianHandler(this);
        perwalianHandler.getPerwalian();
    }
}
