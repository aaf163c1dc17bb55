/*
 * Fetches the user's quota from the authentication service, shows it on the quota screen, and
 * restarts that screen on demand. checkKuota sends the stored session token and decrypts the
 * streams field of a successful reply into a JSON array. It writes each entry's quota text and
 * remaining fraction into views that KuotaView looks up by id. HTTP errors, transport failures and
 * parse failures end in a failure dialog from AlertDialogManager instead. The callbacks run only
 * after the request returns, so the activity must still hold the quota layout when they fire.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.kuota;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KuotaHandler {

    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private EncrypDecryptManager encrypDecryptManager;
    private SessionManager sessionManager;

    public KuotaHandler(Activity webView) {
        this.activity = webView;
        encrypDecryptManager = new EncrypDecryptManager();
        sessionManager = new SessionManager(activity);
    }

    /**
     * Returns at once and updates the views only when a callback fires. Any exception inside
     * onResponse, including a null body or a missing kuota or sisakuota key, lands in the catch
     * below.
     */
    public void checkKuota() {
        Network.autentikasi().create(Authentikasi.class).cek_kuota(sessionManager.getToken()).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();
                        String respstreams = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        // The decrypted payload must be a JSON array. Each entry overwrites the
                        // same views, so with several entries the last one is what shows, and an
                        // empty array leaves the views as they were.
                        JSONArray jsonArray = new JSONArray(respstreams);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String kuota = jsonObject.getString("kuota");
                            double sisakuota = jsonObject.getDouble("sisakuota");

                            // This KuotaView is used only to look up views by id on the same
                            // activity; its init is not called, so no listeners are bound again
                            // and no second request starts.
                            KuotaView kuotaView = new KuotaView(activity);
                            TextView textViewKuota = kuotaView.getTextViewKuota();
                            TextView textViewKuota2 = kuotaView.getTextViewKuota2();
                            ProgressBar progressBarDown = kuotaView.getProgressBarDown();
                            ProgressBar progressBarUnlimited = kuotaView.getProgressBarUnlimited();

                            textViewKuota2.setText(kuota);
                            textViewKuota.setText(kuota);
                            // sisakuota is a fraction scaled to a percent and truncated: 0.456
                            // becomes 45.6 and is shown as 45.
                            progressBarDown.setProgress((int) ((float) sisakuota *100));
                            // The unlimited bar is filled to 100 whatever the reply holds.
                            progressBarUnlimited.setProgress((int) 100);
                        }
                    } else {
                        // An HTTP error body is expected to be plain JSON with a message field. A
                        // body that fails to parse is reported by the catch below.
                        ResponseBody responsebody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responsebody.string());
                        String message_result = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message_result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decryption and parse failures get the same dialog as a network failure.
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Reached on a connection or conversion failure, when there is no HTTP response to
                // read.
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }

    /**
     * Restarts the current activity from its own intent, with transitions suppressed on both sides
     * of finish. The screen reloads in place, and its onCreate sends a new quota request.
     */
    public void reload() {
        Intent intent = activity.getIntent();
        activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }
}
