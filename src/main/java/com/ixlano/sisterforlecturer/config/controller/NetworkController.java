/*
 * Reports true only when the system has an active network that is also connected; with no active
 * network it returns false.
 */
package com.ixlano.sisterforlecturer.config.controller;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkController {
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
