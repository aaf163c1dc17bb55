/*
 * Fetches the device's public IP on a background thread, then acts on the main thread. On success
 * it hands that IP, the room id, version, location and session token to PresensiHandler to record
 * attendance. On failure it shows an error dialog. The constructor captures the room data and
 * creates the SessionManager used later for the token. Callers start it with execute();
 * onPostExecute runs only after doInBackground returns, so by then ipPublic is either set or still
 * null.
 */
package com.ixlano.sisterforlecturer.config.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.main.presensi.PresensiHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class CheckIpLocalController extends AsyncTask<Void, Void, Void> {

    public String idRuang, ipRuang, versi, lokasi;
    private Activity activity;
    private String ipPublic;
    private SessionManager sessionClass;
    private static final String TAG = "CheckIpLocalController";
    private MaterialAlertDialogBuilder builder;

    public CheckIpLocalController(Activity activity, String ipRuang, String idRuang, String versi, String lokasi) {
        this.activity = activity;
        this.idRuang = idRuang;
        this.ipRuang = ipRuang;
        this.versi = versi;
        this.lokasi = lokasi;
        sessionClass = new SessionManager(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            String command = "";
            // API levels 16 through 21 use plain HTTP for the lookup; all other levels use HTTPS.
            if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 21) {
                command = "http://api.ipify.org";
            } else {
                command = "https://api.ipify.org";
            }
            // The setting sister.ip.lookup points the lookup elsewhere (the stand-in server in tests).
            command = System.getProperty("sister.ip.lookup", command);

            URL newUrl = new URL(command);
            URLConnection conn = newUrl.openConnection();
            // Only the first line of the response body is kept, and try-with-resources closes the
            // reader even if reading fails.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                ipPublic = bufferedReader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        Log.e(TAG, "onPostExecute: Hayoooo");
            // A null value means the lookup threw or the response had no lines; it is the only
            // failure signal checked.
            if (ipPublic == null) {
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setIcon(R.drawable.ic_logout);
                dialog.setTitle("Oops!");
                dialog.setMessage("Terjadi kesalahan! \nPastikan anda telah terhubung dengan wifi ruang dan login Gateway");
                // The neutral OK button only dismisses the dialog; no retry is started.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialogInterface, i) -> dialogInterface.dismiss());
                dialog.show();
            } else {
                PresensiHandler handler = new PresensiHandler(activity);
                handler.versi = versi;
                handler.idruang = idRuang;
                handler.ippublik = ipPublic;
                // The token is read from the session here, when the task finishes, not when it was
                // created.
                handler.token = sessionClass.getToken();
                handler.lokasi = lokasi;
                Log.e("TAG", "onPostExecute: test");
                handler.presensi();
            }
        super.onPostExecute(unused);
    }
}
