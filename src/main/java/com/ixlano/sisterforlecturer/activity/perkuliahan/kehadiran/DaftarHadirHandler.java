/*
 * Loads the attendance list for one course session and shows it in rc_daftar_hadir.
 * getPesertaHadir reads idpenyelenggaraan from the activity's launching intent and wraps it in a
 * JSON object. It encrypts that object with EncrypDecryptManager and sends it, with the session
 * token, to one of three Perkuliahan endpoints chosen by the public status field. The encrypted
 * streams value in the reply is decrypted, its data array is turned into DaftarHadirModel rows,
 * and a new DaftarHadirAdapter is set on the list. The progress dialog is dismissed on every
 * outcome, and failures show an alert.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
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

public class DaftarHadirHandler {

    //Declaration 3rd for manager & handler
    private Activity activity;
    /**
     * This constructor-made dialog is replaced by ProgressDialogManager's dialog at the start of
     * each getPesertaHadir call.
     */
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Reused across calls; put overwrites the same key, so repeated loads still send a single
     * idpenyelenggaraan entry.
     */
    private JSONObject jsonObject;

    //Declaration 2nd for view
    private RecyclerView rc_daftar_hadir;

    //Declaration 1st for method
    public int status;
    /**
     * Both are overwritten on every call, so after a load they hold the id and encrypted payload
     * of the latest request.
     */
    public String idpenyelenggaraan, streams;
    private List<DaftarHadirModel> modelList;
    private MaterialAlertDialogBuilder builder;

    public DaftarHadirHandler(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionManager(activity);
        this.jsonObject = new JSONObject();
    }

    public void getPesertaHadir() {
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        // Read from the intent that started the activity, so the screen must be launched with this
        // extra.
        idpenyelenggaraan = activity.getIntent().getStringExtra("idpenyelenggaraan");
        try {
            jsonObject.put("idpenyelenggaraan", idpenyelenggaraan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        streams = new EncrypDecryptManager().encrypt_value(jsonObject.toString());

        Call<JSONFormatter> jsonFormatterCall = null;
        // The token is passed on each call rather than stored in the Retrofit client, so a token
        // changed in the session is used on the next load.
        Perkuliahan perkuliahan = Network.perkulihan().create(Perkuliahan.class);

        switch (status) {
            case 0:
                Log.e("TAG", "SEMUA");
                jsonFormatterCall = perkuliahan.getSemua(sessionManager.getToken(), streams);
                break;
            case 1:
                Log.e("TAG", "Hadir");
                jsonFormatterCall = perkuliahan.getHadir(sessionManager.getToken(), streams);
                break;
            case 2:
                Log.e("TAG", "TIDAK");
                jsonFormatterCall = perkuliahan.getTidakHadir(sessionManager.getToken(), streams);
                break;
        }

        // The request is asynchronous; the callbacks run later on the main thread, which is why
        // they can touch views and dialogs directly.
        jsonFormatterCall.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {

                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();
                        // The reply carries its payload encrypted in streams, so it must be
                        // decrypted before it can be parsed as JSON. A null body makes getStreams
                        // throw, which leads to the generic error alert.
                        String decrypt_streams = new EncrypDecryptManager().decrypt_value(jsonFormatter.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt_streams);
                        // A missing "data" array throws here and ends in the catch block's "Gagal
                        // memuat data" alert instead of an empty list.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        rc_daftar_hadir = activity.findViewById(R.id.rc_daftar_hadir);
                        // A fresh list and adapter are built on each response, so switching status
                        // replaces the whole list rather than merging with the previous one.
                        modelList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws if any element lacks one of these five keys, which
                            // aborts the entire list, not just that row.
                            String idpenyelenggaraanperkuliahan = object.getString("idpenyelenggaraanperkuliahan");
                            String nim = object.getString("nim");
                            String nama = object.getString("nama");
                            String kdstatuskehadiran = object.getString("kdstatuskehadiran");
                            String statuskehadiran = object.getString("statuskehadiran");

                            DaftarHadirModel model = new DaftarHadirModel();
                            model.setIdpenyelenggaraanperkuliahan(idpenyelenggaraanperkuliahan);
                            model.setNim(nim);
                            model.setNama(nama);
                            model.setKdstatuskehadiran(kdstatuskehadiran);
                            model.setStatuskehadiran(statuskehadiran);
                            modelList.add(model);
                        }

                        DaftarHadirAdapter adapter = new DaftarHadirAdapter(activity, modelList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        // The list is made visible only after data arrives; if the request fails,
                        // it keeps its earlier visibility.
                        rc_daftar_hadir.setVisibility(View.VISIBLE);
                        rc_daftar_hadir.setHasFixedSize(true);
                        rc_daftar_hadir.setLayoutManager(layoutManager);
                        rc_daftar_hadir.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } else {
                        // The error body is expected to be JSON with a "message" key. Otherwise
                        // the parse throws and the generic error alert is shown instead.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        // "Coba Lagi" only dismisses the alert; it does not call getPesertaHadir
                        // again.
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The null and isShowing checks avoid dismissing a dialog already closed
                    // earlier on the success path.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    builder = AlertDialogManager.showAlertDialog(activity, "Gagal memuat data");
                    builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Network failures and exceptions during the request come here; the alert is built
                // by AlertDialogManager from the throwable.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });


    }


}
