/*
 * Submits a replacement for one class meeting. The caller fills the public fields (class id, old
 * date and time, new date, new time code, new room code) and then calls simpan_jadwal_baru. That
 * method packs them into JSON, encrypts the JSON text, and sends it with the session token through
 * Retrofit's setGantiJadwal while a progress dialog is shown. On a 2xx reply the server's message
 * appears with a button that opens GantiJadwal. An HTTP error shows the error body's message, and
 * a network failure goes to AlertDialogManager.retroOnFailure.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Simpan_Jadwal_Pengganti {
    private Activity activity;
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;

    /**
     * Each of these public fields must be assigned before simpan_jadwal_baru, which copies them
     * into the request JSON under the keys kelas, tanggalLama, jamLama, tanggalGanti, jamGanti and
     * ruang.
     */
    public String idkelas;
    public String tanggal_lama;
    public String tanggal_baru;
    public String jam_lama;
    public String kd_jam_baru;
    public String kd_ruang_baru;


    public Simpan_Jadwal_Pengganti(Activity activity) {
        this.activity = activity;
        // The object is created once per instance, so a repeated call overwrites the same keys
        // instead of adding new ones.
        jsonObject = new JSONObject();
    }

    public void simpan_jadwal_baru(){
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        try {

            // With org.json, putting a null value removes the key, so any field left unset is
            // simply absent from the request.
            jsonObject.put("kelas", idkelas);
            jsonObject.put("tanggalLama", tanggal_lama);
            jsonObject.put("jamLama", jam_lama);
            jsonObject.put("tanggalGanti", tanggal_baru);
            jsonObject.put("jamGanti", kd_jam_baru);
            jsonObject.put("ruang", kd_ruang_baru);


        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("TAG", ">> "+jsonObject.toString());
        // Encrypt Data
        String data = new EncrypDecryptManager().encrypt_value(jsonObject.toString());

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so dialogs can be built directly inside them.
        Network.perkulihan().create(Perkuliahan.class)
                .setGantiJadwal(new SessionManager(activity).getToken(), data)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            // isSuccessful covers HTTP 200–299; any other status takes the error
                            // branch below.
                            if(response.isSuccessful()){
                                JSONFormatter jsonFormatter = response.body();

                                builder = AlertDialogManager.showAlertDialog(activity, jsonFormatter.getMessage());
                                builder.setPositiveButton("Oke", (dialog, which) -> {
                                    // Opens GantiJadwal as a new activity; this activity is not
                                    // finished, so it stays on the back stack.
                                    activity.startActivity(new Intent(activity, GantiJadwal.class));
                                    dialog.dismiss();
                                });
                                builder.show();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                ResponseBody errorBody = response.errorBody();
                                // The error body is expected to be JSON with a "message" field; if
                                // it is not, a general failure message is shown instead.
                                String message = "Gagal menyimpan jadwal pengganti.";
                                try {
                                    // A response body can be read only once, so string() is called
                                    // a single time and its text parsed here.
                                    JSONObject jsonContact = new JSONObject(errorBody.string());
                                    message = jsonContact.optString("message", message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                builder.setNegativeButton("Coba Lagi", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                        // The null and isShowing checks stop a second dismiss, or one before the
                        // dialog exists, from acting on a dialog that isn't shown.
                        if(progressDialog!=null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
