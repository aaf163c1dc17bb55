/*
 * Performs password login against the authentication service and routes the user by the reply.
 * loginHandler builds a JSON object from username and password, shows a progress dialog, and posts
 * the encrypted JSON without a session token. A successful reply is decrypted into a JSON object.
 * An account with no Telegram id goes to the Telegram screen with only its token stored. A
 * lecturer account (role 2) has its profile copied into SessionManager and opens MainActivity, and
 * any other role gets a refusal dialog. Each callback path dismisses the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlano.sisterforlecturer.activity.autentikasi.telegram.Telegram;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHandler {
    private static String TAG = "LoginHandler";
    private Activity activity;
    /**
     * Callers set username and password before calling loginHandler. idtelegram is overwritten by
     * each successful reply.
     */
    public String username;
    public String password;
    public String idaccess;
    public String idtelegram;
    private String streams;
    private String json;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;
    /**
     * Reused across calls, so a later call replaces the earlier username and password keys.
     */
    private JSONObject jsonObject;
    private ProgressDialog progressDialog;

    public LoginHandler(Activity webView) {
        this.activity = webView;
        jsonObject = new JSONObject();
        sessionManager = new SessionManager(activity);
    }

    public void loginHandler() {

        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);

            // The dialog is shown before the request is enqueued, so each callback path below has
            // to dismiss it.
            progressDialog = ProgressDialogManager.showProgressDialog(activity, "Login ...","Tunggu Sebentar ...");
            progressDialog.show();

            // getLogin receives only the encrypted credentials; the session token comes back in
            // the reply.
            Network.autentikasi().create(Authentikasi.class).getLogin(EncrypDecryptManager.encrypt_value(jsonObject.toString())).enqueue(new Callback<JSONFormatter>() {
                @Override
                public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                    try {
                        if (response.isSuccessful()) {
                            JSONFormatter jsonFormatter = response.body();
                            String respstreams = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                            JSONObject jsonObject1 = new JSONObject(respstreams);
                            Gson gson = new Gson();
                            // kdrole holds a JSON array inside a string, so Gson parses it a
                            // second time. For example, ["2","5"] becomes a list containing 2 and
                            // 5.
                            Type typeOfT = new TypeToken<List<String>>(){}.getType();
                            String kdrole = jsonObject1.getString("kdrole");
                            List<String> role = gson.fromJson(kdrole, typeOfT);
                            idtelegram = jsonObject1.getString("idtelegram");
                            // getString returns the text null for a JSON null, so a missing
                            // Telegram link can arrive either empty or as null, and both cases go
                            // to the Telegram screen.
                            if (idtelegram.isEmpty() || idtelegram.equals("") || idtelegram.equals("null")) {
                                String token = jsonObject1.getString("token");
                                Intent intent = new Intent(activity, Telegram.class);
                                // Only the token is stored on this path. The login activity is not
                                // finished, so backing out of the Telegram screen returns to it.
                                sessionManager.token = token;
                                sessionManager.checkTelegram();
                                activity.startActivity(intent);
                                progressDialog.dismiss();
                           } else {
                                // The role list must include 2 to enter the app; for example,
                                // ["5"] falls through to the refusal dialog below.
                                if (role.contains("2")) {
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    // Each getString throws if its key is absent. That skips the
                                    // rest of this branch and lands in the catch, which closes the
                                    // progress dialog without showing a message.
                                    sessionManager.idpersonal = jsonObject1.getString("idpersonal");
                                    sessionManager.username = jsonObject1.getString("username");
                                    sessionManager.nama = jsonObject1.getString("nama");
                                    sessionManager.kdfakultas = jsonObject1.getString("kdfakultas");
                                    sessionManager.namafakultas = jsonObject1.getString("namafakultas");
                                    sessionManager.kdprogramstudi = jsonObject1.getString("kdprogramstudi");
                                    sessionManager.namaprogramstudi = jsonObject1.getString("namaprogramstudi");
                                    sessionManager.idtelegram = jsonObject1.getString("idtelegram");
                                    sessionManager.idstafdosen = jsonObject1.getString("idstafdosen");
                                    sessionManager.idpegawai = jsonObject1.getString("idpegawai");
                                    sessionManager.nomorpegawai = jsonObject1.getString("nomorpegawai");
                                    sessionManager.idpns = jsonObject1.getString("idpns");
                                    // kdrole is stored as the raw JSON text, not as the parsed
                                    // list.
                                    sessionManager.kdrole = jsonObject1.getString("kdrole");
                                    sessionManager.role = jsonObject1.getString("role");
                                    sessionManager.idunitkerja = jsonObject1.getString("idunitkerja");
                                    sessionManager.kdunitkerja = jsonObject1.getString("kdunitkerja");
                                    sessionManager.namaunitkerja = jsonObject1.getString("namaunitkerja");
                                    sessionManager.thnakademikaktif = jsonObject1.getString("thnakademikaktif");
                                    sessionManager.foto = jsonObject1.getString("foto");
                                    String token = jsonObject1.getString("token");
                                    sessionManager.token = token;

                                    // Every session field is set before savePrefrence runs. The
                                    // login activity is finished before MainActivity starts, so
                                    // pressing back on the home screen does not return here.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    activity.finish();
                                    sessionManager.savePrefrence();
                                    activity.startActivity(intent);
                                    progressDialog.dismiss();
                                } else {
                                    builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, "Mohon Login Dengan Akun Dosen");
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            // An HTTP error body is read as plain JSON with a message field. A
                            // body that fails to parse goes to the catch, and no message is shown.
                            ResponseBody responsebody = response.errorBody();
                            JSONObject jsonObject = new JSONObject(responsebody.string());
                            String message_result = jsonObject.getString("message");
                            builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message_result);
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Covers decryption, JSON and missing-key failures. The user sees only the
                        // progress dialog closing, with no explanation.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<JSONFormatter> call, Throwable t) {
                    builder = AlertDialogManager.retroOnFailure(activity, t);
                    // Dismisses the progress dialog only while it is still showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while the request is being built or enqueued. If one happens after
            // show, the progress dialog stays open, because no callback will run.
            e.printStackTrace();
        }
    }
}
