/*
 * Shows a message in a snackbar anchored to the view with id snackbarPosition in the activity's
 * current layout. The snackbar stays on screen until dismissed, for example through its OKE
 * action.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ixlano.sisterforlecturer.R;

public class SnackBarManager {

    private Activity activity;
    private CoordinatorLayout coordinatorLayout;

    /*
        Activity parameter untuk merefisikan snackbar view
     */
    public SnackBarManager(Activity activity) {
        this.activity = activity;
    }

    public void snackBar_view(String message){
        //TODO : simpan objek activity dan tampilkan sebagai giant toast dibawah
        coordinatorLayout = activity.findViewById(R.id.snackbarPosition);
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout,message, Snackbar.LENGTH_INDEFINITE)
                .setAction("OKE", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        // Changing message text color
        View snackbarView = snackbar.getView();

        // snackbar_text is the material library's message TextView. Raising its line limit to 7
        // lets long messages wrap instead of being cut off at the default.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(7);
        snackbar.show();
    }
}
