/*
 * Shows a one-button alert asking the user to let the app use the camera for QR scanning; OK only
 * dismisses it and requests no permission itself.
 */
package com.ixlano.sisterforlecturer.config.qrHelper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs of the QR scanner.
 */
public class DecodeManager {

    public void showPermissionDeniedDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Izin Kamera")
                .setMessage("Izinkan aplikasi mengakses kamera untuk memindai QR Code")
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
