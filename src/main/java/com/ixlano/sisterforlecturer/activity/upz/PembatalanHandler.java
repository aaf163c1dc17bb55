/*
 * Sends a cancellation request and, when it succeeds, reloads the transaction history. The caller
 * must set streams, the already encrypted request body, and kdzakat before calling getBatal. A
 * success shows the server's message and starts RiwayatHandler with an encrypted body holding
 * kdzakat. An error reply shows its "message" with a Coba Lagi button, and an unreadable reply or
 * a network failure goes to retroOnFailure.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.upz.Upz;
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

public class PembatalanHandler {

    private Activity activity;

    private EncrypDecryptManager encrypDecryptManager;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;

    public String streams, kdzakat;

    public PembatalanHandler(Activity activity) {
        this.activity = activity;

        encrypDecryptManager = new EncrypDecryptManager();
        sessionManager = new SessionManager(activity);
    }

    public void getBatal() {
        Upz upz = Network.upz().create(Upz.class);

        // streams is sent as given, together with the session token.
        Call<JSONFormatter> batal = upz.setBatal(sessionManager.getToken(), streams);

        batal.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {

                        JSONFormatter jsonFormatter = response.body();

                        encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        // The dialog text is the response's message field.
                        builder = AlertDialogManager.Dialog_without_title(activity, jsonFormatter.getMessage());
                        builder.show();

                        // The history reload needs kdzakat in its own encrypted body. A null
                        // kdzakat leaves the key out, because JSONObject.put removes the key when
                        // given null.
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("kdzakat", kdzakat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String streams2 = encrypDecryptManager.encrypt_value(jsonObject.toString());

                        // The success dialog and the history reload start together, and the reload
                        // does not wait for the dialog to close.
                        RiwayatHandler riwayatHandler = new RiwayatHandler(activity);
                        riwayatHandler.streams = streams2;
                        riwayatHandler.getRiwayat();

                    } else {
                        // The error body must be JSON with a "message" key. Otherwise the
                        // exception lands in the catch below.
                        ResponseBody _fail = response.errorBody();
                        JSONObject jsonObject = new JSONObject(_fail.string());
                        String msg = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_without_title(activity, msg);
                        // The button only closes the dialog, so a retry means calling getBatal
                        // again.
                        builder.setNegativeButton("Coba Lagi", (((dialog, which) -> {
                            dialog.dismiss();
                        })));
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }

}
