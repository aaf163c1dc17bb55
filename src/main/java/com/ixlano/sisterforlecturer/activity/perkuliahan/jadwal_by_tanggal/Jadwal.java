/*
 * Hosts the schedule-by-date screen and handles results from a QR code scan. onCreate inflates the
 * layout and hands all view setup to ByTanggalView. onActivityResult treats an OK result with
 * request code 100 as a scan. It asks for confirmation, splits the scanned text on semicolons and
 * fetches the app version through VersionApp. Any other result code is logged, and an error dialog
 * is shown only when the scanner returned an error message.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.VersionApp;

public class Jadwal extends AppCompatActivity {
    private final String TAG = "QRCScanner-MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal);
        // Removes the shadow under the action bar; the activity's theme must provide an action bar
        // for this call to succeed.
        getSupportActionBar().setElevation(0);

        // Must come after setContentView, since ByTanggalView looks up this activity's views by
        // id.
        new ByTanggalView(this).initCalendar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK enters the scan branch; a cancelled or failed result falls to the else
        // branch whatever its request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // With no intent data there is nothing to read, so no dialog is shown.
                if (data == null) {
                    return;
                }
                //getting the scan results
                final String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");

                //Will Open Alert Dialog Here
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(this).create();
                alertDialog.setTitle("Scan QR Code Berhasil");
                alertDialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ya, Saya Yakin!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // String.valueOf turns a missing extra into the text "null".
                                // Splitting "A;B" gives idpenyelenggaraan "A" and nim "B". Text
                                // with no semicolon gives one part, so nim falls back to "".
                                String[] parts = String.valueOf(result).split(";");
                                String idpenyelenggaraan = parts[0];
                                String nim = parts.length > 1 ? parts[1] : "";

                                VersionApp versionApp = new VersionApp(Jadwal.this);
                                // The version request is started before the dialog is dismissed.
                                // Either way, the confirmation dialog closes once "Ya, Saya
                                // Yakin!" is tapped.
                                versionApp.getVersi();

                                dialog.dismiss();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tidak, Batalkan!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
            // Reached for every non-OK result, including a plain cancel, so this log line does not
            // by itself mean a decode error.
            Log.d(TAG, "COULD NOT GET A GOOD RESULT.");
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            // The error dialog appears only when the scanner supplied an error string; otherwise
            // the failure is only logged.
            if (result != null) {
                Log.e(TAG, result);
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
}
