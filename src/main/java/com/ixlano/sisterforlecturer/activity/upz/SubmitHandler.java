/*
 * Sends a payment form to the UPZ endpoint and reports the outcome. The caller sets stream_bayar
 * to the encrypted form and sets kdzakat, then calls sendHandler, which enqueues the call with the
 * session token. On success the decrypted data array supplies kdstatus and keterangan. keterangan
 * is shown in a dialog whose Ok button opens RiwayatTransaksi for kdzakat. Error bodies,
 * exceptions and network failures are passed to AlertDialogManager.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.upz.Upz;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitHandler {

    private MaterialAlertDialogBuilder builder;
    private EncrypDecryptManager encrypDecryptManager;
    private Activity activity;

    private SessionManager sessionManager;

    /**
     * stream_bayar and kdzakat are inputs set before sendHandler; kdstatus and keterangan are
     * outputs written when the response arrives.
     */
    public String stream_bayar, kdstatus, keterangan, kdzakat;

    public SubmitHandler(Activity activity) {
        this.activity = activity;

        sessionManager = new SessionManager(activity);
        encrypDecryptManager = new EncrypDecryptManager();

    }

    public void sendHandler() {

        Upz upz = Network.upz().create(Upz.class);

        Call<JSONFormatter> call = upz.sendForm(
                sessionManager.getToken(),
                stream_bayar

        );
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {

                try {
                    if (response.isSuccessful()) {

                        JSONFormatter formatter = response.body();
                        String respon_decrypt = EncrypDecryptManager.decrypt_value(formatter.getStreams());

                        JSONObject jsonObject = new JSONObject(respon_decrypt);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each entry overwrites the previous values, so the last one wins; an
                        // empty array leaves keterangan unchanged, which is null on a fresh
                        // handler.
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            kdstatus = object.getString("kdstatus");
                            keterangan = object.getString("keterangan");
                        }


                        // Built once per response, after the whole array has been read.
                        builder = AlertDialogManager.showAlertDialog(activity, keterangan);
                        builder.setPositiveButton("Ok", (dialog, which) -> {

                            Intent intent = new Intent(activity ,RiwayatTransaksi.class);
                            // kdzakat is read when Ok is pressed, so it must still be set at that
                            // point.
                            intent.putExtra("kdzakat", kdzakat);
                            activity.startActivity(intent);

                            dialog.dismiss();

                        });
                        builder.show();

                    } else {

                        ResponseBody responseBody = response.errorBody();

                        // Expects a JSON error body with a message key; any other body throws into
                        // the catch below.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");

                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity,message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                }

            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {

                builder = AlertDialogManager.retroOnFailure(activity,t);
            }
        });
    }
}
