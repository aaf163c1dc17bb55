/*
 * Detail screen opened from a PerwalianAdapter row; after setting its layout it passes itself to
 * PerwalianDetailView, whose init does the rest of the setup.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class PerwalianDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perwalian_detail);

        PerwalianDetailView perwalianDetailView = new PerwalianDetailView(this);
        perwalianDetailView.init();
    }
}
