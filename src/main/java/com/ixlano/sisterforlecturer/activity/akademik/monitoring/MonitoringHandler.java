/*
 * Loads attendance records for a date range and fills the screen's list. The caller sets
 * tanggal_awal and tanggal_akhir in yyyy-MM-dd form, then calls getKehadiran. getKehadiran writes
 * both into a JSON object, encrypts its text and sends it with the session token through Retrofit.
 * A successful reply carries an encrypted stream that decrypts to a JSON array; each element
 * becomes a MonitoringModel, and a new MonitoringAdapter is set on the RecyclerView. Error bodies,
 * exceptions and network failures are passed to AlertDialogManager, and each branch ends by
 * dismissing the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitoringHandler {
    private Activity activity;
    private RecyclerView rc_kehadiran;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    /**
     * stream keeps the last encrypted request; the two dates must be set before getKehadiran is
     * called.
     */
    public String stream, tanggal_awal, tanggal_akhir;
    /**
     * Reused across calls, so each request overwrites the same two keys instead of adding new
     * ones.
     */
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;

    public MonitoringHandler(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
        encrypDecryptManager = new EncrypDecryptManager();
        sessionManager = new SessionManager(activity);
    }

    public void getKehadiran() {

        // A new progress dialog is created for each request and stored so the callbacks can
        // dismiss it.
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat Data", "Tunggu Sebentar ...");
        progressDialog.show();
        try {
            jsonObject.put("tanggalawal", tanggal_awal);
            jsonObject.put("tanggalakhir", tanggal_akhir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server receives only this encrypted text together with the token, never the plain
        // JSON.
        stream = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Call<JSONFormatter> call = Network.akademik().create(com.ixlano.sisterforlecturer.config.endpoint.akademik.Monitoring.class).getKehadiran(sessionManager.getToken(), stream);
        // The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure on
        // the main thread, so the views can be touched there.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();
                        // A missing body, a decryption failure or text that is not a JSON array
                        // throws into the catch block below, which reports the error.
                        String decrypString = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONArray jsonArray = new JSONArray(decrypString);
                        List<MonitoringModel> list = new ArrayList<>();

                        // An empty array produces an empty list and an empty RecyclerView; one
                        // element missing either key throws, and no rows are shown at all.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MonitoringModel model = new MonitoringModel();
                            model.setKeterangan(jsonObject.getString("keterangan"));
                            model.setTglabsen(jsonObject.getString("tglabsen"));
                            list.add(model);
                        }

                        // The RecyclerView is looked up and configured on every successful load,
                        // and the new adapter replaces the old one.
                        rc_kehadiran = activity.findViewById(R.id.rc_kehadiran);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                        rc_kehadiran.setHasFixedSize(true);
                        rc_kehadiran.setLayoutManager(layoutManager);
                        MonitoringAdapter adapter = new MonitoringAdapter(list, activity);
                        rc_kehadiran.setAdapter(adapter);
                        progressDialog.dismiss();

                    } else {
                        // The error body is expected to be JSON with a "message" field; anything
                        // else throws into the catch block.
                        ResponseBody body = response.errorBody();
                        JSONObject jsonObject = new JSONObject(body.string());
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);

                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Network or conversion failures are handed to AlertDialogManager along with the
                // throwable.
                builder = AlertDialogManager.retroOnFailure(activity, t);

                progressDialog.dismiss();
            }
        });
    }
}
