/*
 * Logs a user in with an access id obtained from a QR scan and, on success, fills the session with
 * the returned profile and opens MainActivity. The caller sets the public idaccess field and then
 * calls loginHandler_QR. That method wraps the id as {"idaccess": ...}, encrypts it with
 * EncryptDencryptHelper, strips each two-character backslash-n sequence and sends the result
 * through the Authentikasi getLoginQR call. The reply's streams field is decrypted back into JSON,
 * and its keys are copied one by one into SessionManager before it is saved. A progress dialog
 * opens just before the request, and every callback branch dismisses it.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginQrHandler {
    /**
     * Log tag used for the encryption progress message in loginHandler_QR.
     */
    private static String TAG = LoginQrHandler.class.getSimpleName();

    private ProgressDialog progressDialog;
    private EncryptDencryptHelper helper;
    /**
     * json holds the encrypted request payload, and streams holds the same text after the
     * backslash-n removal; both are overwritten on each call.
     */
    private String json, streams;

    private MaterialAlertDialogBuilder builder;
    /**
     * Created once per handler and reused, so a second call replaces the earlier "idaccess" value
     * rather than building a fresh object.
     */
    private JSONObject jsonObject;
    private Activity activity;
    private SessionManager sessionManager;

    public LoginQrHandler(Activity activity) {
        this.activity = activity;
        this.helper = new EncryptDencryptHelper();
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(activity);
    }

    /**
     * Must be assigned before loginHandler_QR runs; its value at that moment is what gets
     * encrypted and sent.
     */
    public String idaccess;

    public void loginHandler_QR(){
        try {
            jsonObject.put("idaccess", idaccess);
            json = helper.getEncrypt(jsonObject.toString());
            // Java's "\\n" is a backslash followed by n, so this removes that literal
            // two-character sequence from the encrypted text, not real newline characters.
            streams = json.replace("\\n", "");
            Log.e(TAG, "Encrypt >> done");
            // The dialog appears only after encryption has succeeded; if encryption throws, the
            // outer catch just prints the trace and the user sees nothing.
            progressDialog = ProgressDialogManager.showProgressDialog(activity, "Login ...","Tunggu Sebentar ...");
            progressDialog.show();
            Network.autentikasi().create(Authentikasi.class).getLoginQR(streams).enqueue(new Callback<JSONFormatter>() {
                @Override
                public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                    try {
                        if (response.isSuccessful()){
                            JSONFormatter formatter = response.body();
                            // A null body or a missing streams value throws here and lands in the
                            // catch below, which shows a failure alert.
                            String json = helper.getDecrypt(formatter.getStreams());
                            JSONObject jsonObject = new JSONObject(json);
                            Intent intent = new Intent(activity, MainActivity.class);

                            // getString throws JSONException if any of these keys is missing. The
                            // catch below then dismisses the dialog and shows an alert, so nothing
                            // is saved and no navigation happens.
                            sessionManager.idpersonal = jsonObject.getString("idpersonal");
                            sessionManager.username = jsonObject.getString("username");
                            sessionManager.nama = jsonObject.getString("nama");
                            sessionManager.kdfakultas = jsonObject.getString("kdfakultas");
                            sessionManager.namafakultas = jsonObject.getString("namafakultas");
                            sessionManager.kdprogramstudi = jsonObject.getString("kdprogramstudi");
                            sessionManager.namaprogramstudi = jsonObject.getString("namaprogramstudi");
                            sessionManager.idtelegram = jsonObject.getString("idtelegram");
                            sessionManager.idstafdosen = jsonObject.getString("idstafdosen");
                            sessionManager.idpegawai = jsonObject.getString("idpegawai");
                            sessionManager.nomorpegawai = jsonObject.getString("nomorpegawai");
                            sessionManager.idpns = jsonObject.getString("idpns");
                            sessionManager.kdrole = jsonObject.getString("kdrole");
                            sessionManager.role = jsonObject.getString("role");
                            sessionManager.idunitkerja = jsonObject.getString("idunitkerja");
                            sessionManager.kdunitkerja = jsonObject.getString("kdunitkerja");
                            sessionManager.namaunitkerja = jsonObject.getString("namaunitkerja");
                            sessionManager.thnakademikaktif = jsonObject.getString("thnakademikaktif");
                            sessionManager.foto = jsonObject.getString("foto");
                            sessionManager.token = jsonObject.getString("token");
                            // The login activity is finished before the profile is saved and
                            // MainActivity is started, so the login screen is not left behind it
                            // in the back stack. The method keeps running after finish, so the
                            // later calls still take effect.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.finish();
                            sessionManager.savePrefrence();
                            activity.startActivity(intent);
                            progressDialog.dismiss();
                        }else {
                            ResponseBody errorBody = response.errorBody();
                            // The error body is expected to be JSON with a "message" key.
                            // Otherwise the catch below dismisses the dialog and shows a failure
                            // alert.
                            JSONObject jObjError = new JSONObject(errorBody.string());
                            String message = jObjError.getString("message");
                            builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                            progressDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        builder = AlertDialogManager.retroOnFailure(activity, e);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<JSONFormatter> call, Throwable t) {
                    // Transport-level failures, such as no connection, a timeout or a body that
                    // cannot be converted, reach here instead of onResponse. The null and
                    // isShowing checks keep dismiss from running on a dialog that is not open.
                    builder = AlertDialogManager.retroOnFailure(activity, t);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
