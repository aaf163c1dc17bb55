/*
 * Starts the e-signature check. Tapping the scan image first checks storage permission; with it,
 * the old temporary PDF is deleted and CameraMain is launched for a result. The QR text returned
 * in onActivityResult is confirmed through a dialog and handed to ESignHandler, whose reply opens
 * the verification dialog. The file temporary_pdf_file.pdf in the public Downloads folder is the
 * state shared with ViewESignature, which writes and deletes the same name.
 */
package com.ixlano.sisterforlecturer.activity.esignature;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.Constant;
import com.ixlano.sisterforlecturer.config.qrHelper.CameraMain;

import java.io.File;

public class ESignature extends AppCompatActivity {

    private ImageView img_scan;
    /**
     * Activity reference used inside the dialog listeners and permission request.
     */
    private ESignature main = this;
    private static final String TAG = ESignature.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_signature);
        img_scan = (ImageView) findViewById(R.id.scan_esign);
        img_scan.setOnClickListener(view -> onClick(view));
    }

    private void onClick(View view) {
        // Without write permission, the user is asked first, and the scan only starts on a later
        // tap once the permission is granted.
        if (hasReadPermission()) {
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "temporary_pdf_file.pdf");

            // Clears any PDF left by an earlier check so the next viewer cannot show a stale
            // document.
            deletePdfFromSdcard();
            Intent i = new Intent(ESignature.this, CameraMain.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("code", 1);
            // Request code 100 must match the check in onActivityResult; any other code is ignored
            // on success.
            startActivityForResult(i, 100);
        } else {
            AlertDialogManager.showAlertDialog(main, "Meminta izin untuk mengakses penyimpanan")
                    .setPositiveButton("Iya", (dialog, which) -> {
                        ActivityCompat.requestPermissions(main, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Constant.REQUEST_STORAGE_PERMISSION);
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, a null intent is ignored. Otherwise the scanned text is read from the result
        // extra and may be null if the scanner did not set it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data == null)
                    return;
                final String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Scan QR Code Berhasil");
                alertDialog.setMessage("Apakah anda yakin akan melakukan proses ini? ");
                // Nothing is sent to the server until the user confirms with this neutral button.
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ya, Saya Yakin!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "Have scan result in your app activity :" + result);
                        ESignHandler eSignHandler = new ESignHandler(main);
                        eSignHandler.url = result;
                        eSignHandler.send_url();
                        dialog.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tidak, Batalkan!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else {
            Log.d(TAG, "COULD NOT GET A GOOD RESULT.");
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if (result != null) {
                Log.e(TAG, result);
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

    private boolean hasReadPermission() {
        // Compares against 0, the value of PackageManager.PERMISSION_GRANTED, and checks the write
        // permission.
        return ActivityCompat.checkSelfPermission(main, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
    }

    /**
     * Uses the same path that ViewESignature writes. The boolean from delete() is ignored, so a
     * missing file is not an error.
     */
    public static void deletePdfFromSdcard() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "temporary_pdf_file.pdf");
        file.delete();
    }
}
