/*
 * Sends a forgot-password request and reports the result in dialogs. A caller fills username, type
 * and versi_os, then calls resetPassword. That method shows the progress dialog and builds JSON
 * from those values plus a fixed "os": "android". It encrypts the JSON with
 * EncrypDecryptManager.encrypt_value and posts it through the Authentikasi getReset_password call.
 * A success shows the server message with an Ok button that restarts the current activity. An
 * error status shows the message from the error body, and exceptions or transport failures show a
 * failure alert. Every path dismisses the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordHandler {
    private ProgressDialog progressDialog;
    private EncrypDecryptManager encrypDecryptManager;
    private JSONObject jsonObject;

    private MaterialAlertDialogBuilder builder;
    private Activity activity;
    private SessionManager sessionManager;

    public ResetPasswordHandler(Activity activity_) {
        this.activity = activity_;
        this.activity = activity_;
        // One dialog per handler; each resetPassword call reuses it and sets its title and message
        // again.
        this.progressDialog = new ProgressDialog(activity_);
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(activity_);
    }

    /**
     * streams is overwritten with the encrypted payload on every call.
     */
    public String username, type, versi_os, streams;

    public void resetPassword() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data Lupa Password");
        progressDialog.show();
        try {
            jsonObject.put("username", username);
            jsonObject.put("type", type);
            jsonObject.put("os", "android");
            jsonObject.put("version", versi_os);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Authentikasi autentikasi = Network.autentikasi().create(Authentikasi.class);
        autentikasi.getReset_password(streams).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // Retrofit leaves body null for non-2xx statuses, so formatter is used only in
                    // the success branch; a null body on a success status throws into the catch
                    // below.
                    JSONFormatter formatter = response.body();
                    if (response.isSuccessful()) {
                        builder = AlertDialogManager.showAlertDialog(activity, formatter.getMessage());
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // reload finishes and restarts the activity, and the alert is
                                // dismissed right after.
                                reload();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // If the error body is not JSON with "message", the catch below logs it,
                        // reports the failure and closes the progress dialog.
                        JSONObject jObjError = new JSONObject(errorBody.string());
                        String message = jObjError.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, ex);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Network or conversion failures land here; the dialog always exists here because
                // the constructor created it.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Restarts the current activity with the intent that launched it, so the screen is rebuilt
     * from scratch. The zero transitions around finish and the NO_ANIMATION flag on the relaunch
     * stop it from animating, so it looks like an in-place refresh.
     */
    private void reload() {
        Intent intent = activity.getIntent();
        activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }

}
