/*
 * The helpdesk list screen. onCreate inflates the layout and sets up HelpdeskView, and onResume
 * has a fresh HelpdeskHandler load the complaints, so the list refreshes on first start and
 * whenever the screen returns to the foreground.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class HelpDesk extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);
        getSupportActionBar().setElevation(0);

        HelpdeskView helpdeskView = new HelpdeskView(this);
        helpdeskView.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HelpdeskHandler helpdeskHandler = new HelpdeskHandler(this);
        helpdeskHandler.getAduan();
    }
}
