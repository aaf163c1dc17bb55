/*
 * Screen for filing a new helpdesk complaint: it inflates the form layout, then hands widget
 * setup, topic loading and sending to AduanBaruView.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class AduanBaru extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init finds every widget by id in this layout.
        setContentView(R.layout.activity_aduan_baru);
        AduanBaruView aduanBaruView = new AduanBaruView(this);
        aduanBaruView.init();
    }
}
