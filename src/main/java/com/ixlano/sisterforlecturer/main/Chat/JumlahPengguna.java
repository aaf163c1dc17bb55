/*
 * Fetches a value from the messenger service for the current session and hands it to a
 * Jumlah_Pengguna listener. The call is enqueued with the session token. A successful body's
 * streams field is decrypted and parsed as JSON, and its "data" string is passed on. An
 * unsuccessful response shows the server's "message" in an alert dialog, and a network failure
 * goes to AlertDialogManager.retroOnFailure. The most recent dialog builder is kept in the builder
 * field.
 */
package com.ixlano.sisterforlecturer.main.Chat;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.chat.Mesengger;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JumlahPengguna {

    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;

    public JumlahPengguna(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
    }

    /**
     * Returns at once; the result arrives later through the listener, and if the listener is null
     * a successful value is simply dropped.
     */
    public void getJumlah_pengguna(Jumlah_Pengguna jumlahpelododoan){
        Mesengger messenger = Network.messenger().create(Mesengger.class);
        Call<JSONFormatter> call = messenger.getJumlahUser(new SessionManager(activity).getToken(), "");
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if(response.isSuccessful()){
                        JSONFormatter jsonFormatter = response.body();
                        // A null body makes getStreams throw, which lands in the catch below and
                        // shows the generic dialog instead of calling the listener.
                        String data = new EncrypDecryptManager().decrypt_value(jsonFormatter.getStreams());
                        JSONObject object = new JSONObject(data);
                        String payload = object.getString("data");
                        if (jumlahpelododoan != null){
                            jumlahpelododoan.jumlah(payload);
                        }
                    }else{
                        ResponseBody responseBody = response.errorBody();
                        // The error body must itself be JSON with a message key; plain text or a
                        // missing key throws and falls through to the generic dialog.
                        String resp = responseBody.string();
                        JSONObject jsonObject = new JSONObject(resp);
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        // The Coba Lagi button only dismisses the dialog and does not resend the
                        // request.
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();
                    }
                }catch (Exception e){
                    // Decrypt, parse or null-body failures are logged and shown in a dialog.
                    e.printStackTrace();
                    builder = AlertDialogManager.showAlertDialog(activity, "Gagal memuat jumlah pengguna");
                    builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }
}
