/*
 * Submits a password change to the authentication service and reports the server's answer in a
 * dialog. The caller sets the four public fields and calls getGantiPassword. That method puts the
 * fields in one JSON object, encrypts its text with EncryptDencryptHelper, and posts it with the
 * session token. A successful reply's streams are decrypted and its info string is shown with a
 * Tutup button. An error reply's message is shown with a Coba Lagi button, and parse errors and
 * network failures go to retroOnFailure. Each path closes the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.gantipassword;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GantiPasswordHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;
    /**
     * Filled by the caller before getGantiPassword and sent under the keys pswd_lama, pswd_baru,
     * pswd_konfirmasi and ipakses; the confirmation's key differs from its field name.
     */
    public String pswd_lama, pswd_baru, pswd_baru_konf,ipakses;

    public GantiPasswordHandler(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionManager(activity);
        this.jsonObject = new JSONObject();
    }

    public void getGantiPassword() {

        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Memuat data ...","Tunggu Sebentar ...");
        progressDialog.show();

        // A JSONException here only prints the stack trace, and the request is still sent with
        // whatever keys were already put.
        try {
            jsonObject.put("pswd_lama", pswd_lama);
            jsonObject.put("pswd_baru", pswd_baru);
            jsonObject.put("pswd_konfirmasi", pswd_baru_konf);
            jsonObject.put("ipakses", ipakses);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encryptedData = new EncryptDencryptHelper().getEncrypt(jsonObject.toString());
        Network.autentikasi().create(Authentikasi.class).postGantiPass(sessionManager.getToken(), encryptedData)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONFormatter jsonFormatter = response.body();
                                // Expects the decrypted text to be JSON with an info key; a
                                // missing key or a null body throws into the catch, which reports
                                // it through retroOnFailure like a network error.
                                String decryptedData = new EncryptDencryptHelper().getDecrypt(jsonFormatter.getStreams());
                                String infoString = new JSONObject(decryptedData).getString("info");

                                builder = AlertDialogManager.showAlertDialog(activity, infoString);
                                builder.setNegativeButton("Tutup", ((dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                }));
                                builder.show();
                                progressDialog.dismiss();
                            } else {
                                ResponseBody responseBody = response.errorBody();
                                // The error body must be JSON with a message key; otherwise
                                // parsing throws and the catch below reports it instead.
                                String Message = new JSONObject(responseBody.string()).getString("message");

                                builder = AlertDialogManager.showAlertDialog(activity, Message);
                                builder.setNegativeButton("Coba Lagi", ((dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                }));
                                builder.show();
                                progressDialog.dismiss();
                                progressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            builder = AlertDialogManager.retroOnFailure(activity, e);
                            // The null and isShowing check lets this run whether or not a branch
                            // above already dismissed the dialog before the exception.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }

}
