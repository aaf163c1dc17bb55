/*
 * Sets the activity_entry_nilai layout, flattens the action bar, then hands itself to
 * EntryNilaiView, whose ini fills the spinners and starts the first load.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class EntryNilai extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_nilai);
        getSupportActionBar().setElevation(0);
        new EntryNilaiView(this).ini();
    }
}
