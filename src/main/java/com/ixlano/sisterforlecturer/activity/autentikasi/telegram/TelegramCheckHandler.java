/*
 * Asks the server to send a verification code to a Telegram ID, then switches the form into
 * code-entry mode. The public sendidtelegram field is read when checkTelegram builds the request,
 * so it has to be set first. checkTelegram encrypts {"idtelegram": ...} with EncryptDencryptHelper
 * and sends it with the session token. responseParse folds success, error bodies and unreadable
 * responses into one ResponseTelegram, so the callback only checks getSuccess(). On success a
 * click on the check button passes the ID and the typed code to TelegramUpdateHandler; on failure
 * the server message goes to a failure dialog.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.telegram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class TelegramCheckHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private EncryptDencryptHelper encryptDencryptHelper;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private EditText et_kd, et_id;
    private Button bt_cek, bt_daftar;
    /**
     * Telegram ID being verified. It is read once when the request is built and again on each
     * check-button click, so a change in between affects the update request.
     */
    public String sendidtelegram;
    private String json,streams;
    /**
     * Holds the last code typed into the code field, refreshed on every check-button click.
     */
    public String stsKode;

    public TelegramCheckHandler(Activity activity) {
        this.activity = activity;

        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encryptDencryptHelper = new EncryptDencryptHelper();
        sessionManager = new SessionManager(activity);

    }

    public void checkTelegram() {
        progressDialog.setTitle("Mengecek Telegram");
        progressDialog.setMessage("Mohon tunggu ...");
        progressDialog.show();

        try {
            // jsonObject is a field, so a second call replaces the idtelegram value instead of
            // adding a key.
            jsonObject.put("idtelegram", sendidtelegram);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Convert to encrypt data
        streams = new EncryptDencryptHelper().getEncrypt(jsonObject.toString());

        Call<ResponseTelegram> call = Network.autentikasi().create(Authentikasi.class).checkTelegram(sessionManager.getToken(), streams);
        call.enqueue(new Callback<ResponseTelegram>() {
            @Override
            public void onResponse(Call<ResponseTelegram> call, Response<ResponseTelegram> response) {
                // Dismissed before parsing, so the dialog closes whatever the outcome.
                progressDialog.dismiss();
                ResponseTelegram data = responseParse(response);

                if (data.getSuccess()) {

                    //get view
                    TelegramView telegramView = new TelegramView(activity);
                    et_kd = telegramView.getEdit_kd();
                    et_id = telegramView.getEdit_id();
                    bt_cek = telegramView.getBt_cek();
                    bt_daftar = telegramView.getBt_daftar();

                    //set effect
                    et_kd.setVisibility(View.VISIBLE);
                    et_id.setEnabled(false);
                    et_kd.requestFocus();
                    bt_daftar.setVisibility(View.GONE);
                    bt_cek.setVisibility(View.VISIBLE);

                    //Tampilkan DIaog Box
                    builder = AlertDialogManager.showAlertDialog(activity,"Kode Verifikasi telah di kirim ke Telegram anda, silahkan masukkan kode tersebut");
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();

                    //onClick
                    bt_cek.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stsKode = et_kd.getText().toString();

                            // isEmpty only rejects zero length, so a code made of spaces is still
                            // sent.
                            if (stsKode.isEmpty()) {
                                Toast.makeText(activity, "Masukkan Kode yg telah di kirim ke Telegram Anda!", Toast.LENGTH_SHORT).show();
                            } else {
                                TelegramUpdateHandler telegramUpdateHandler = new TelegramUpdateHandler(activity);
                                telegramUpdateHandler.updateTelegram(sendidtelegram, stsKode);
                            }
                        }
                    });

                } else {
                    builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, data.getMsg());
                    progressDialog.dismiss();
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
     * Never returns null. An HTTP error body is parsed with Gson into the same type. If reading or
     * parsing throws, the pre-built instance gets code 400 and the exception's message. A null
     * result left over, such as a successful response with no body or an empty error body, for
     * which Gson returns null, is rebuilt from the HTTP status. For example, a 500 with an empty
     * body gives code 500, success false and the reason phrase as the message.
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
