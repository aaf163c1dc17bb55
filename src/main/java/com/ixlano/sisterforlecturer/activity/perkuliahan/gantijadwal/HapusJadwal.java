/*
 * Sends one encrypted request built from idkelas, tanggal_lama and kd_jam_lama to the
 * getDelJadwalPengganti endpoint and reports the result in dialogs. Callers set those public
 * fields first and then call hapus_jadwal. A progress dialog stays up until the response or
 * failure callback closes it. On success the server message is shown, and only tapping Ok starts a
 * new GantiJadwalHandler status load.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HapusJadwal {
    private Activity activity;
    /**
     * Shared by every call: each call puts the same three keys again and replaces earlier values.
     * With org.json, a null field removes its key instead of sending null.
     */
    private JSONObject jsonObject;

    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;

    public String idkelas,tanggal_lama, kd_jam_lama;
    public HapusJadwal (Activity activity){
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    public void hapus_jadwal (){

        // Kept in a field because the callbacks, not this method, must close it on every path.
        this.progressDialog = ProgressDialogManager.showProgressDialog(
                activity, "Memuat data ...", "Tunggu Sebentar ..."
        );
        progressDialog.show();

        try {
            jsonObject.put("kelas", idkelas);
            jsonObject.put("tanggalLama", tanggal_lama);
            jsonObject.put("jamLama", kd_jam_lama);
        }catch (Exception e){
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String json = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Call<JSONFormatter> retroData = Network.perkulihan()
                .create(Perkuliahan.class)
                .getDelJadwalPengganti(
                        new SessionManager(activity).getToken(),
                        json
                );

        // enqueue returns at once and Retrofit delivers the callbacks later on the main thread, so
        // hapus_jadwal cannot report success to its caller.
        retroData.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()){

                        // Only the plain message field of the success body is read; nothing is
                        // decrypted here. A null body throws into the catch below.
                        String message = response.body().getMessage();
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // A new handler built on the same activity reloads the status data,
                            // and only after the user confirms the message.
                            GantiJadwalHandler gantiJadwalHandler = new GantiJadwalHandler(activity);
                            gantiJadwalHandler.getStatus_jadwal();
                        });
                        builder.show();

                        progressDialog.dismiss();


                    }else{

                        // The error body must be JSON with a "message" key. Otherwise parsing
                        // throws and the catch below reports it as a failure.
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                        builder.show();

                        progressDialog.dismiss();

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception thrown while handling either branch is reported like a network
                    // failure. The progress dialog is closed only if it is still showing.
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // This path runs when no HTTP response arrived at all.
                builder = AlertDialogManager.retroOnFailure(activity, t);

                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

    }

}
