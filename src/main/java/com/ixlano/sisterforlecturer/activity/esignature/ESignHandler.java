/*
 * Sends a scanned e-signature URL to the server and opens the verification result. The caller sets
 * the public url field and then calls send_url(). send_url() shows a progress dialog, wraps the
 * URL in a JSON object and encrypts it with EncrypDecryptManager, then posts it through
 * SlimApi.getESign together with the session token. The asynchronous callback decrypts the reply,
 * extracts the file link, the message and the signer details, and hands them to
 * ViewESignature.newInstance. Error replies and failures are shown in alert dialogs, and every
 * path through the callback dismisses the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.esignature;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.config.endpoint.esignature.SlimApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ESignHandler {
    private final static String TAG = ESignature.class.getSimpleName();
    private Activity activity;
    private JSONObject jsonObject;
    private EncrypDecryptManager encrDencrHandler;
    private ProgressDialog progressDialog;
    /**
     * Filled from the decrypted reply and overwritten on every response.
     */
    private String json, msg, nomor, tanggal, penandatangan, unit_kerja, url_pdf, streams;
    private boolean status;
    /**
     * Must be set before send_url() is called; it becomes the only key in the request payload.
     */
    public String url;


    public ESignHandler(Activity activity) {
        this.activity = activity;
        // One JSON object per handler, so calling send_url() again on the same instance replaces
        // the previous "url" entry.
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(this.activity);
    }

    public void send_url() {
        progressDialog.setTitle("Sedang Proses");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        try {

            jsonObject.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "URLnya: " + jsonObject.toString());
        // The request body is the encrypted form of a JSON text such as {"url":"<scanned text>"}.
        json = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        // Removes literal two-character backslash-n sequences, not newline characters, from the
        // encrypted text before it is sent.
        streams = json.replace("\\n", "");
        Call<JSONFormatter> call;
        call = Network.slims()
                .create(SlimApi.class)
                .getESign(new SessionManager(activity).getToken(), streams);
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();
                        // The reply's streams field carries encrypted JSON. A missing key makes
                        // getString or getJSONArray throw, which ends in the catch block below.
                        String decRes = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONObject jsonObject = new JSONObject(decRes);
                        url_pdf = jsonObject.getString("file");
                        msg = jsonObject.getString("message");
                        JSONArray jsonArray = jsonObject.getJSONArray("signer");
                        // Each iteration overwrites the same fields, so only the last signer's
                        // values reach the dialog. With an empty array, status keeps its earlier
                        // value (false on a fresh handler) and the text fields stay null.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            status = jsonObject1.getBoolean("verified");
                            nomor = jsonObject1.getString("nomor");
                            tanggal = jsonObject1.getString("tanggal");
                            penandatangan = jsonObject1.getString("penandatangan");
                            unit_kerja = jsonObject1.getString("unit_kerja");
                        }
                        // Needs the activity to be an AppCompatActivity. A failed cast is caught
                        // below like any other error.
                        ViewESignature.newInstance(url_pdf, status, msg, nomor, tanggal, penandatangan, unit_kerja, ((AppCompatActivity) activity).getSupportFragmentManager());
                        progressDialog.dismiss();
                    } else {
                        // For a non-2xx reply, the error body is expected to be JSON with a
                        // "message" key, and that text is shown in the alert.
                        String msg = "";
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        msg = jsonObject.getString("message");
                        AlertDialogManager.showAlertDialogTitle(activity, "Presensi QRCode ", 1, msg)
                                .setNegativeButton("Ok", (dialog, which) -> dialog.dismiss())
                                .show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem")
                            .setNegativeButton("Ok", (dialog, which) -> dialog.dismiss())
                            .show();
                }

            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Runs when the request never produced an HTTP response, for example when there is
                // no connection.
                AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.")
                        .setNegativeButton("Coba Lagi", (dialog, which) -> {
                            t.printStackTrace();
                            dialog.dismiss();
                        })
                        .show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }
}
