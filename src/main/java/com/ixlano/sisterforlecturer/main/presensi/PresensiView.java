/*
 * Binds the buttonFile button in the given activity's layout to show a short toast when tapped.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixlano.sisterforlecturer.R;

public class PresensiView {

    private Activity activity;
    private Button buttonFile, buttonScan;

    public PresensiView(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity's content view is set; otherwise findViewById returns null and
     * setting the listener throws.
     */
    public void init() {

        buttonFile = activity.findViewById( R.id.buttonFile );

        buttonFile.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText( activity, "hakdes", Toast.LENGTH_SHORT ).show();
            }
        } );

    }
}
