/*
 * Records a biometric attendance entry, either by sending it to the server at once or by keeping
 * it in the local log_presensi table to send later. The caller assigns the public fields first,
 * then calls biometricPresensi when online or offline_store_presensi when offline; the offline
 * path writes one encoded row whose flag is the text 'false'. checkData_presensi_local later reads
 * every such row, decodes it into a Log_Presensi_Model in the shared list field, and posts the
 * whole batch through sync_local_presensi. When that request succeeds, its callback marks each id
 * in list as 'true'.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.local.DataHelper;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.GetIpAddress;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.presensi.model.Log_Presensi_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiometricHandler {

    private static final String TAG = BiometricHandler.class.getSimpleName();
    /**
     * Inputs the caller assigns before calling biometricPresensi or offline_store_presensi;
     * timelog must match yyyy-MM-dd HH:mm:ss or the offline parse throws.
     */
    public Boolean stsFake;
    public String ipakses, lokasi, isMock, timelog, ippublik, versi;

    private Activity activity;
    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;
    private EncrypDecryptManager encrypDecryptManager;

    /**
     * db is the readable handle used for the pending-row query and dbs the writable one used for
     * the offline insert; the sync callback later reassigns db to a writable handle.
     */
    private SQLiteDatabase db, dbs;
    private DataHelper dbHelper;

    private Cursor cursor;
    private String[] streams;
    /**
     * Holds the rows read by the latest checkData_presensi_local call; the asynchronous sync
     * callback reads it to know which ids to mark, so a second check before the response arrives
     * replaces the set that gets marked.
     */
    private List<Log_Presensi_Model> list;

    private SessionManager sessionManager;
    /**
     * Opens both database handles and builds the progress dialog right away, so the given activity
     * must stay valid for as long as this handler is used.
     */
    public BiometricHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrypDecryptManager = new EncrypDecryptManager();

        dbHelper = new DataHelper(activity);
        db = dbHelper.getReadableDatabase();
        dbs = dbHelper.getWritableDatabase();

        sessionManager = new SessionManager(activity);



    }

    public void biometricPresensi(){
        // Shown before the request is built; each branch of both callbacks dismisses it.
        progressDialog.setTitle("Sedang Proses");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("versi", versi);
            // The access IP is read fresh from GetIpAddress, not from the ipakses field.
            GetIpAddress gIPA = new GetIpAddress(activity);
            body.put("ipakses", gIPA.getIPAddress(true));
            body.put("lokasi", lokasi);
            // Attendance type is fixed to "7", the same code the offline path stores; idruang is
            // empty because no room code is scanned on this path.
            body.put("stsjenisabsensi", "7");
            body.put("idruang", "");
            body.put("stsfake", isMock);

        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with whatever fields
            // were already added.
            e.printStackTrace();
        }

        // The whole JSON body goes through encrypt_value and every literal backslash-n pair is
        // stripped, then it is sent as one string parameter.
        String ipaksesEnc = EncrypDecryptManager.encrypt_value(body.toString()).replace("\\n", "");

        Network.perkulihan().create(Perkuliahan.class)
                .getPresensi(new SessionManager(activity).getToken(),
                        ipaksesEnc)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {

                        // Decryption, JSON parsing and reading the error body are all inside this
                        // try, so any failure ends in the catch dialog that shows the exception
                        // text.
                        try {
                            if (response.isSuccessful()) {
                                JSONFormatter result = response.body();
                                // A successful body carries its payload in the streams field; once
                                // decrypted it is JSON whose text sits under "messages".
                                String b64d = new EncrypDecryptManager().decrypt_value(result.getStreams());
                                JSONObject json = new JSONObject(b64d);
                                String message = json.getString("messages");


                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                builder.setPositiveButton("Ok", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.show();
                                progressDialog.dismiss();
                            } else {
                                // An error body is parsed as plain JSON without decryption, and
                                // its text sits under the singular key "message".
                                String responsePesan = response.errorBody().string();

                                JSONObject obj = new JSONObject(responsePesan);
                                String message = obj.getString("message");

                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                builder.setNegativeButton("Coba Lagi", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            // String.valueOf turns a null exception message into the text "null",
                            // so building the dialog does not throw.
                            builder = AlertDialogManager.showAlertDialog(activity, String.valueOf(e.getMessage()));
                            builder.setNegativeButton("Ok", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Network failures get their dialog from
                        // AlertDialogManager.retroOnFailure; this branch only takes care of the
                        // progress dialog.
                        builder = AlertDialogManager.retroOnFailure(activity, t);

                        if (progressDialog != null)
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                    }
                });
    }

    /**
     * Splits timelog into a plain yyyy-MM-dd date and an encoded HH:mm:ss time, encodes the other
     * fields, and inserts one unsent row. For example, a timelog ending in 14:07:09 stores
     * 14:07:09 as the encoded time.
     */
    public void offline_store_presensi(){
        try {
            SimpleDateFormat format_data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateTime = format_data.parse(timelog);
            // The same formatter first parses the full timestamp, then is switched to the
            // date-only pattern for the insert below.
            format_data.applyPattern("yyyy-MM-dd");

            SimpleDateFormat format_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date TIME = format_time.parse(timelog);
            // A second formatter parses the same string and is switched to the time-only pattern,
            // so the date and time columns are stored separately.
            format_time.applyPattern("HH:mm:ss");

            String lokasi_offline = EncrypDecryptManager.encrypt_value(lokasi);
            String mockEnc = EncrypDecryptManager.encrypt_value(isMock);
            String timelogEnc = EncrypDecryptManager.encrypt_value(format_time.format(TIME));
            // lokasi, isMock, the time and the fixed type "7" are each encoded; the date column is
            // left as plain text.
            String stsjenisAbsensi = EncrypDecryptManager.encrypt_value("7");

            lokasi_offline = lokasi_offline.replace("\\n", "");
            String mockOff = mockEnc.replace("\\n", "");
            String timelogOff = timelogEnc.replace("\\n", "");
            String stsAbsen_off = stsjenisAbsensi.replace("\\n", "");

            // Concatenating the Boolean writes the text 'false', which is the exact value
            // checkData_presensi_local selects on.
            Boolean flag = false;
            dbs.execSQL("insert into log_presensi (lokasi, mock, date, time, stsjenis, flag) values ('" + lokasi_offline + "','" + mockOff + "','" + format_data.format(dateTime) + "','" + timelogOff + "','" + stsAbsen_off + "','" + flag + "')");

            // Reached only after the insert; a parse failure or any other exception above is just
            // logged and no dialog appears.
            builder = AlertDialogManager.showAlertDialogTitle(activity,
                    "Presensi offline autentikasi biometrik berhasil.",0, "Data akan dikirim ketika anda kembali online.");
            builder.setNegativeButton("Ok", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkData_presensi_local() {
        // flag is compared as the text 'false', matching how offline_store_presensi writes it and
        // how the sync callback changes it to 'true'.
        cursor = db.rawQuery("SELECT * FROM log_presensi WHERE flag = 'false'", null);
        streams = new String[cursor.getCount()];
        list = new ArrayList<>();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                // Each row becomes one model: lokasi, mock, time and stsjenis are decrypted, while
                // id, date and flag are copied as stored.
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String lokasi = cursor.getString(cursor.getColumnIndex("lokasi"));
                    String mock = cursor.getString(cursor.getColumnIndex("mock"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String stsjenis = cursor.getString(cursor.getColumnIndex("stsjenis"));
                    String flag = cursor.getString(cursor.getColumnIndex("flag"));

                    Log_Presensi_Model presensi_model = new Log_Presensi_Model();

                    presensi_model.setId(id);

                    EncrypDecryptManager decrypt_lokasi = new EncrypDecryptManager();
                    presensi_model.setLokasi(decrypt_lokasi.decrypt_value(lokasi));
                    presensi_model.setStsfake(new EncrypDecryptManager().decrypt_value(mock));

                    presensi_model.setDateLog(date);

                    EncrypDecryptManager decrypt_timelog = new EncrypDecryptManager();
                    presensi_model.setTimelog(decrypt_timelog.decrypt_value(time));

                    EncrypDecryptManager decrypt_stsjenis = new EncrypDecryptManager();
                    presensi_model.setStsjenis(decrypt_stsjenis.decrypt_value(stsjenis));
                    presensi_model.setFlag(flag);

                    list.add(presensi_model);
                    // The cursor is advanced by hand and the loop stops once isAfterLast is true
                    // after the last row.
                    cursor.moveToNext();
                }
                while (!cursor.isAfterLast());
            }


            try {
                JSONObject postJson = new JSONObject();
                JSONArray JORoot = new JSONArray();

                for (Log_Presensi_Model model : list) {
                    JSONObject JOObject = new JSONObject();

                    // Rejoins the plain date with the decrypted time and normalises it through
                    // parse and format; a row that fails to parse throws to the catch below, which
                    // is outside the loop, so the whole batch is dropped.
                    String data_timeLog = model.getDateLog() + " " + model.getTimelog();
                    SimpleDateFormat format_data_TimeLog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateTimeLog = format_data_TimeLog.parse(data_timeLog);
                    String stringDate_timelog = format_data_TimeLog.format(dateTimeLog);

                    JOObject.put("lokasi", model.getLokasi());
                    JOObject.put("stsfake", model.getStsfake());
                    JOObject.put("timelog", stringDate_timelog);
                    JOObject.put("stsjenis", model.getStsjenis());

                    JORoot.put(JOObject);

                }
                // The array of entries is sent under the key "lokasi".
                postJson.put("lokasi", JORoot);

                sync_local_presensi(postJson);


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Only reached when no rows are pending, so the logged size is always 0.
            Log.e(TAG, "checkData_presensi_local: A" + list.size());
        }
        // Closed on both branches once the batch has been handed off or skipped.
        cursor.close();
    }

    /**
     * Encodes the batch and posts it; only a successful HTTP status marks rows as sent, so on an
     * error status or a network failure they stay 'false' and are picked up again by the next
     * check.
     */
    private void sync_local_presensi(JSONObject postJson) {
        Log.e(TAG, "SAPI >> " + postJson.toString());
        EncrypDecryptManager enc = new EncrypDecryptManager();
        String get_presensi_json = enc.encrypt_value(postJson.toString()).replace("\\n", "");
        Network.perkulihan().create(Perkuliahan.class)
                .getSync_presensi_offline(sessionManager.getToken(),
                        get_presensi_json).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                if (response.isSuccessful()) {
                    // Every id in list is marked 'true' without looking at the response body.
                    for (Log_Presensi_Model model : list) {
                        db = dbHelper.getWritableDatabase();
                        db.execSQL("update log_presensi set flag = 'true' WHERE id ='" + model.getId() + "'");
                    }

                } else {
                    Log.e("TAG", "sqlite update Error");
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                t.printStackTrace();
                Log.e("TAG", "onFailure: " + t.getMessage());
            }
        });
    }
}
