/*
 * Registers this device's push messaging id and device details with the authentication service. A
 * caller fills the public fields, then calls getPostFcm. That method builds a JSON object from the
 * fields with sts set to 1, encrypts it, and sends it with the session token. The body of a
 * successful reply is not read. A non-successful reply shows a Firebase fail dialog, and a
 * transport failure shows the shared failure dialog.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmHandler {
    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;

    /**
     * Set these before getPostFcm; idFcm, versi, perangkat, os and build_version feed the request
     * keys idfcm, versi, perangkat, os and buildversi.
     */
    public String idFcm;
    public String versi;
    public String perangkat;
    public String os;
    public String build_version;
    public String auth;
    public String streams;
    public String username;

    public FcmHandler(Activity webView) {
        this.activity = webView;
        jsonObject = new JSONObject();
        encrypDecryptManager = new EncrypDecryptManager();
        sessionManager = new SessionManager(activity);
    }

    public void getPostFcm() {
        try {
            // org.json removes a key whose value is null, so an unset field is left out of the
            // request instead of being sent empty.
            jsonObject.put("idfcm", idFcm);
            jsonObject.put("versi", versi);
            jsonObject.put("perangkat", perangkat);
            jsonObject.put("os", os);
            jsonObject.put("buildversi", build_version);
            jsonObject.put("sts", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the plain request, before encryption, at error level under the FCM tag.
        Log.e("FCM" , jsonObject.toString());
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        Network.autentikasi().create(Authentikasi.class).getUpdateDevice(sessionManager.getToken(), streams).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // Only the HTTP status is checked here.
                    if (!response.isSuccessful()) {
                        builder = AlertDialogManager.Dialog_without_title(activity, "Firebase fail");
                        builder.setPositiveButton("Ok", (dialogInterface, i) -> {dialogInterface.dismiss();});
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }
}
