/*
 * Shows the login screen through LoginView and completes a QR login when a scanner activity
 * returns. A successful scan result with this screen's request code passes the decoded text to
 * LoginQrHandler as the access id and starts its QR login.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Login extends AppCompatActivity {
    /**
     * Results that carry any other request code are ignored.
     */
    private int REQUEST_CODE_QR_SCAN = 101;
    private final String TAG = "QRCScanner-LoginView";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        /* view login custom layout */
        new LoginView(Login.this).loginView();
    }

    // connect to the intent for qr connection from here
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //If the qrcode scanned sucessfully
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                // An OK result with no intent carries no scan text, so nothing happens.
                if (data == null)
                    return;
                //Getting the passed result
                String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");

                LoginQrHandler loginQrHandler = new LoginQrHandler(Login.this);
                loginQrHandler.idaccess = result;
                loginQrHandler.loginHandler_QR();
            }
        } else {
            // Any non-OK result, including a cancelled scan, is only logged and starts no login.
            Log.d(TAG, "COULD NOT GET A GOOD RESULT.");
            if (data == null)
                return;
            data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
        }
    }
}
