/*
 * Builds a spinner progress dialog with the given title and message that back or an outside touch
 * cannot cancel. The caller must call show() and dismiss() itself.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogManager {
    public static ProgressDialog showProgressDialog(Context context,String title,String getMessage){
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setTitle(title);
        pDialog.setMessage(getMessage);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        return pDialog;
    }
}
