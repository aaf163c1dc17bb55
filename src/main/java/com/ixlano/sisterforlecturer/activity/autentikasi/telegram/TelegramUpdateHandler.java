/*
 * Submits a Telegram ID together with the verification code the user entered and, when the server
 * accepts it, ends the session. updateTelegram puts idtelegram and kode into a JSON object,
 * encrypts its text with EncryptDencryptHelper and sends it with the session token. responseParse
 * turns any response into a non-null ResponseTelegram, so the callback can branch on getSuccess().
 * Success shows the server message with a request to log in again, finishes the activity and logs
 * out. A refusal builds a dialog with the server message, and a network failure goes to
 * AlertDialogManager.retroOnFailure.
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelegramUpdateHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private EncryptDencryptHelper encryptDencryptHelper;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    public String json,streams;

    public TelegramUpdateHandler(Activity activity) {
        this.activity = activity;

        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encryptDencryptHelper = new EncryptDencryptHelper();
        sessionManager = new SessionManager(activity);

    }

    /**
     * TelegramCheckHandler calls this with its sendidtelegram and the code typed into the code
     * field; both are sent exactly as given.
     */
    public void updateTelegram(String idtelegram, String kode) {
        progressDialog.setTitle("Update Telegram");
        progressDialog.setMessage("Mohon tunggu ...");
        progressDialog.show();

        // jsonObject is a field, so calling again on the same handler replaces both keys rather
        // than adding to them.
        try {
            jsonObject.put("idtelegram", idtelegram);
            jsonObject.put("kode", kode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Convert to encrypt data
       streams = new EncryptDencryptHelper().getEncrypt(jsonObject.toString());

        Call<ResponseTelegram> call = Network.autentikasi().create(Authentikasi.class).updateTelegram(sessionManager.getToken(),streams);
        call.enqueue(new Callback<ResponseTelegram>() {
            @Override
            public void onResponse(Call<ResponseTelegram> call, Response<ResponseTelegram> response) {
                // Dismissed before parsing, so the dialog closes whatever the outcome.
                progressDialog.dismiss();
                ResponseTelegram data = responseParse(response);

                if (data.getSuccess()){
                    Toast.makeText(activity, data.getMsg()+", Mohon Login Kembali", Toast.LENGTH_SHORT).show();
                    // finish() only schedules the activity's end, so logout() still runs
                    // afterwards with the activity as its context.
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

    /**
     * Same fallbacks as in TelegramCheckHandler. An unreadable error body gives code 400 with the
     * exception message. Any null left over, such as an empty error body, is rebuilt from the HTTP
     * status, so an empty 403 gives code 403 and success false.
     */
    public ResponseTelegram responseParse(Response<ResponseTelegram> response) {
        ResponseTelegram responseTelegram = new ResponseTelegram();
        if (response.isSuccessful()) {
            responseTelegram = response.body();
        } else {
            try {
                responseTelegram = new Gson().fromJson(response.errorBody().string(), ResponseTelegram.class);
            } catch (Exception e) {
                responseTelegram.setCode(400);
                responseTelegram.setSuccess(false);
                responseTelegram.setMsg(e.getMessage());
            }
        }
        if (responseTelegram == null) {
            responseTelegram = new ResponseTelegram();
            responseTelegram.setCode(response.code());
            responseTelegram.setSuccess(false);
            responseTelegram.setMsg(response.message());
        }
        return responseTelegram;
    }
}
