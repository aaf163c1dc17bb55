/*
 * Asks the authentication service whether a newer app version exists and, if the reply says so,
 * shows its message in a dialog. cekVersi encrypts a small JSON request, sends it with the session
 * token, and decrypts the streams field of the reply into a JSON object. Only a successful reply
 * whose sts is 1 produces a dialog. Other sts values show nothing, and exceptions are only
 * printed.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CekVersiHandler {

    private Activity activity;
    public String streams;
    public String token;
    public String json;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    private JSONObject jsonObject;

    public CekVersiHandler(Activity webView) {
        this.activity = webView;
        jsonObject = new JSONObject();
        sessionManager = new SessionManager(activity);
        encrypDecryptManager = new EncrypDecryptManager();
    }

    public void cekVersi() {
        try {
            // The field object is reused across calls, so a second call overwrites sts instead of
            // adding a key.
            jsonObject.put("sts","1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        Network.autentikasi().create(Authentikasi.class).getCekUpdate(sessionManager.getToken(), streams).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // The body is decrypted before the success check, so an error reply with no
                    // body throws here and is only printed, with no dialog shown.
                    JSONFormatter jsonFormatter = response.body();
                    String respstreams = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                    JSONObject jsonObject1 = new JSONObject(respstreams);
                    if (response.isSuccessful()) {
                        String message = jsonObject1.getString("data");
                        Integer msgtipe = jsonObject1.getInt("sts");
                        // For example, sts 1 shows the data text with a Tutup button that closes
                        // the dialog, while sts 0 shows nothing.
                        if (msgtipe == 1) {
                            builder = AlertDialogManager.showAlertDialog(activity, message);
                            builder.setNegativeButton("Tutup", (dialogInterface, i) -> dialogInterface.dismiss());
                            builder.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Unlike errors inside onResponse, transport failures do produce a dialog.
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }
}
