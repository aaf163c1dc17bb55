/*
 * A broadcast receiver that reports connectivity to one registered listener, passing true or false
 * to onNetworkConnectionChanged on each broadcast. The value depends only on whether the system
 * reports an active network. The Wi-Fi and mobile-data setting reads affect logging and which
 * branch runs, but not the result. Without a listener, broadcasts are ignored.
 */
package com.ixlano.sisterforlecturer.config.controller;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

public class CheckConnection extends BroadcastReceiver {
    private static final String TAG = "CheckConnection";
    public ConnectionReceiverListener connectionReceiverListener;
    private AlertDialog.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the connectivity check is skipped entirely.
        if (connectionReceiverListener != null) {
            connectionReceiverListener.onNetworkConnectionChanged(isConnectedOrConnecting(context));
        }
    }

    private boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // An active network yields true whatever the radios report; for example, Wi-Fi off with
        // mobile data connected still returns true.
        if (connMgr.getActiveNetworkInfo() != null) {
            if (isWifiEnabled(context) || isMobileDataEnabled(context)) {
                Log.e(TAG, "isConnectedOrConnecting: Mobile: " + isMobileDataEnabled(context) +
                        " - WIFI: " + isWifiEnabled(context));
            }
            return true;
        } else if (isMobileDataEnabled(context)) {
            if (isAirplaneModeOn(context)) {
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    private boolean isMobileDataEnabled(Context context) {
        // Reads the mobile_data setting and defaults to 0 when the key is absent, so a missing key
        // counts as disabled.
        return Settings.Secure.getInt(context.getContentResolver(),
                "mobile_data", 0) == 1;
    }

    private static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Replaces any earlier listener; only one is notified.
     */
    public void setConnectionReceiverListener(ConnectionReceiverListener listener) {
        this.connectionReceiverListener = listener;
    }

    public interface ConnectionReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
