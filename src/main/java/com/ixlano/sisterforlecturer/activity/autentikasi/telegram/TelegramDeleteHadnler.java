/*
 * Removes the Telegram link for the current session token, then signs the user out. deleteTelegram
 * shows a progress dialog and sends the token with an empty second argument. On success it shows
 * the server message with a request to log in again, finishes the activity and calls
 * SessionManager.logout(). Otherwise it builds a failure dialog with the server message. Its
 * responseParse turns a null parse of an error body into an exception, so the catch fills in code
 * 400. A successful response's body is returned as is.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.telegram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelegramDeleteHadnler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private EncryptDencryptHelper encryptDencryptHelper;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;

    public TelegramDeleteHadnler(Activity activity) {
        this.activity = activity;

        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encryptDencryptHelper = new EncryptDencryptHelper();
        sessionManager = new SessionManager(activity);

    }

    public void deleteTelegram() {
        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Mohon tunggu ...");
        progressDialog.show();

        // The token identifies the account; the request carries no payload, only an empty string
        // as its second argument.
        Call<ResponseTelegram> call = Network.autentikasi().create(Authentikasi.class).hapusTelegram(sessionManager.getToken(),"");
        call.enqueue(new Callback<ResponseTelegram>() {
            @Override
            public void onResponse(Call<ResponseTelegram> call, Response<ResponseTelegram> response) {
                progressDialog.dismiss();
                ResponseTelegram data = responseParse(response);

                if (data.getSuccess()){
                    Toast.makeText(activity, data.getMsg()+", Mohon Login Kembali", Toast.LENGTH_SHORT).show();
                    // finish() only schedules the activity's end, so logout() still runs
                    // afterwards in this callback with the activity as its context.
                    activity.finish();
                    new SessionManager(activity).logout();
                }else {
                    builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, data.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseTelegram> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }

    public ResponseTelegram responseParse(Response<ResponseTelegram> response) {
        ResponseTelegram responseTelegram = new ResponseTelegram();
        if (response.isSuccessful()) {
            responseTelegram = response.body();
        } else {
            try {
                ResponseTelegram parsed = new Gson().fromJson(response.errorBody().string(), ResponseTelegram.class);
                // Gson returns null for an empty body; throwing here sends that case to the catch.
                // An empty 404 body therefore yields code 400 with the message 'Empty response
                // body'.
                if (parsed == null) throw new IllegalStateException("Empty response body");
                responseTelegram = parsed;
            } catch (Exception e) {
                responseTelegram.setCode(400);
                responseTelegram.setSuccess(false);
                responseTelegram.setMsg(e.getMessage());
            }
        }
        return responseTelegram;
    }
}
