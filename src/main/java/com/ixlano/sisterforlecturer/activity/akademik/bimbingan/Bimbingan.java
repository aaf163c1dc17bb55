/*
 * Screen that shows the bimbingan list: onCreate inflates activity_bimbingan, flattens the action
 * bar, then hands itself to BimbinganHandler, whose asynchronous request fills the RecyclerView.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Bimbingan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bimbingan);
        getSupportActionBar().setElevation(0);

        BimbinganHandler handler=new BimbinganHandler(this);
        handler.getBimbingan();
    }
}
