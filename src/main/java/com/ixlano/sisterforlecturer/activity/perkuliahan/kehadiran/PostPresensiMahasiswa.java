/*
 * Sends one student's attendance status for a class session and, after the user confirms, reloads
 * that session's attendance list. A caller sets idpenyelenggaraan, nim and statuskehadiran, then
 * calls postPresensi_mhs. The three values are sent as encrypted JSON along with the session
 * token. The server's reply message is shown in a dialog. Pressing "Ok" starts a
 * DaftarHadirHandler with the same idpenyelenggaraan.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class PostPresensiMahasiswa {

    public PostPresensiMahasiswa(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
    }



    /**
     * Inputs read when postPresensi_mhs runs. idpenyelenggaraan is sent under the key
     * "perkuliahan" and reused for the follow-up reload.
     */
    public String idpenyelenggaraan, nim, statuskehadiran;
    private Activity activity;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;






    public void postPresensi_mhs() {
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Mengirim data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        try {
            // The JSON key names differ from the field names: perkuliahan, nim and
            // status_kehadiran.
            jsonObject.put("perkuliahan",idpenyelenggaraan);
            jsonObject.put("nim",nim);
            jsonObject.put("status_kehadiran",statuskehadiran);
        }catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("HASIL", ">> " + jsonObject.toString());


        // Only this encrypted string and the token reach the server.
        String encrypted_param = EncrypDecryptManager.encrypt_value(jsonObject.toString());


        Call<JSONFormatter> call = Network
                .perkulihan()
                .create(Perkuliahan.class).
                        post_presensi_mhs(sessionManager.getToken(), encrypted_param);
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {

                    // A 2xx reply shows the server's message field in a dialog.
                    if (response.isSuccessful()) {
                        JSONFormatter response_body = response.body();
                        String message = response_body.getMessage();

                        builder = AlertDialogManager.showAlertDialog(activity, message);

                        // The attendance list reloads only when "Ok" is pressed, not as soon as
                        // the post succeeds.
                        builder.setNegativeButton("Ok", (dialogInterface, i) -> {

                            DaftarHadirHandler daftarHadirHandler = new DaftarHadirHandler(activity);
                            daftarHadirHandler.idpenyelenggaraan = idpenyelenggaraan;
                            daftarHadirHandler.getPesertaHadir();

                            dialogInterface.dismiss();
                        });
                        builder.show();
                        progressDialog.dismiss();



                    } else {


                        // Non-2xx replies are expected to carry JSON with a "message" key.
                        // Anything else throws into the catch block.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject errorObj = new JSONObject(responseBody.string());
                        String message = errorObj.getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, message);

                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();

                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Unlike KehadiranHandler, parse failures here show a retry dialog with the
                    // HTTP status, for example "Terjadi kesalahan (500)".
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi kesalahan (" + response.code() + ")");
                    builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Transport failures such as timeouts or no connection arrive here instead of in
                // onResponse.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }



}
