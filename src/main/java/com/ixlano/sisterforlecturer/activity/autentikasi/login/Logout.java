/*
 * Ends a session. logout_old shows a progress dialog and sends the stored token to the
 * Authentikasi getLogout call. Once any HTTP response arrives, it dismisses the dialog, finishes
 * the current activity and clears the local session through SessionManager.logout. The server's
 * answer does not change the outcome, because a success flag of true, a flag of false and a
 * non-2xx status all take that same path. The local session is kept only when handling the
 * response throws or the request itself fails, and only the failure case shows an alert.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.controller.NetworkController;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Logout {
    private static String TAG = LoginHandler.class.getSimpleName();
    private ProgressDialog progressDialog;
    private EncryptDencryptHelper helper;
    private String json, streams;

    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;
    private Activity activity;
    private SessionManager sessionManager;
    private NetworkController networkController;

    public Logout(Activity activity) {
        this.activity = activity;
        this.helper = new EncryptDencryptHelper();
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(activity);
    }

    public String username, password, idaccess;


    /**
     * Reads the token from SessionManager at call time. The dialog is shown before the call is
     * queued, and each callback path dismisses it.
     */
    public void logout_old() {
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Logout ...", "Tunggu Sebentar ...");
        progressDialog.show();
        Network.autentikasi().create(Authentikasi.class)
                .getLogout(sessionManager.getToken())
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()) {
                                // A successful status with an empty body makes getSuccess throw.
                                // That goes to the catch below and leaves the session and the
                                // activity as they are.
                                if (response.body().getSuccess()) {
                                    progressDialog.dismiss();
                                    activity.finish();
                                    sessionManager.logout();
                                } else {
                                    progressDialog.dismiss();
                                    activity.finish();
                                    sessionManager.logout();
                                }
                            } else {
                                progressDialog.dismiss();
                                activity.finish();
                                sessionManager.logout();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // On a network failure the session is not cleared, and the user stays on
                        // the current screen with a failure alert.
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
