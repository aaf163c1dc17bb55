/*
 * Loads the details of one logbook day and fills the results list on the current screen.
 * detailLogBook sends the "idlogbook" intent extra, encrypted, with the session token through
 * LogbookApi.getDetail. It decrypts the reply's streams field into JSON whose "hasilkerja" array
 * becomes HasilKerjaModel items shown by HasilDetailAdapter. It also sets or clears the edit
 * listener on DetailLogBook.detail, so a DetailLogBook must exist, and the views it looks up by id
 * must be in the given activity's layout. DetailLogBook.onResume and DeleteHasilHandler call it.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.LogbookApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailLogbookHandler {

    private Activity activity;
    private RecyclerView recyclerView;
    private List<LogBookModel> modelList;
    private List<HasilKerjaModel> hasilKerjaModelList;
    private SessionManager sessionClass;

    private EncrypDecryptManager encrDencrHandler;

    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;

    /**
     * Taken from the "tanggal" extra when the handler is built and forwarded to HasilActivity by
     * the edit listener.
     */
    public String tglpekerjaan;
    public String idhasil;

    private LinearLayoutManager manager;
    public String stsupload;

    /**
     * The activity provides the intent extras, the views and the dialog window, so it must be the
     * screen that shows recyclerViewHasil and tv_nodata.
     */
    public DetailLogbookHandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionManager(activity);
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(activity);
        tglpekerjaan = activity.getIntent().getStringExtra("tanggal");
    }

    /**
     * The progress dialog is shown first and dismissed on every outcome: success, server error,
     * exception and network failure.
     */
    public void detailLogBook() {
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        JSONObject object = new JSONObject();

        try {
            // If the extra is absent the value is null and put drops the key, so the request
            // carries an empty object.
            object.put("idlogbook",
                    activity.getIntent().getStringExtra("idlogbook"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = EncrypDecryptManager.encrypt_value(object.toString());

        LogbookApi logbookApi = Network.akademik().create(LogbookApi.class);
        Call<JSONFormatter> call = logbookApi.getDetail(sessionClass.getToken(), data);

        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter formatter = response.body();
                        // The useful payload is the encrypted streams string; decrypting it gives
                        // JSON object text, and a missing "hasilkerja" array makes getJSONArray
                        // throw into the catch.
                        String datanya = EncrypDecryptManager.decrypt_value(formatter.getStreams());
                        JSONObject object = new JSONObject(datanya);
                        JSONArray dataarray = object.getJSONArray("hasilkerja");
                        // A fresh list on each load keeps repeated loads from adding the same
                        // results twice.
                        hasilKerjaModelList = new ArrayList<>();
                        recyclerView = activity.findViewById(R.id.recyclerViewHasil);
                        TextView nodata = activity.findViewById(R.id.tv_nodata);
                        // The layout manager is replaced on every load, so calling this method
                        // again rebinds the same RecyclerView.
                        manager = new LinearLayoutManager(
                                activity,
                                RecyclerView.VERTICAL,
                                false
                        );
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(manager);

                        // An empty array takes the no-data branch.
                        if (dataarray != null && dataarray.length() > 0) {
                            for (int i = 0; i < dataarray.length(); i++) {
                                JSONObject objecta = dataarray.getJSONObject(i);
                                HasilKerjaModel hasilKerjaModel = new HasilKerjaModel();
                                // getString throws when a key is missing; for example, with three
                                // items where the second lacks "stsupload", the loop stops at i =
                                // 1, no adapter is set and the generic error dialog appears.
                                hasilKerjaModel.setHasil(objecta.getString("hasil"));
                                hasilKerjaModel.setIdhasil(objecta.getString("idhasil"));
                                hasilKerjaModel.setStsupload(objecta.getString("stsupload"));

                                Log.e("ContentValues", "hasil : "+ objecta.getString("hasil") );

                                hasilKerjaModelList.add(hasilKerjaModel);
                            }
                            recyclerView.setAdapter(new HasilDetailAdapter(hasilKerjaModelList, activity));
                            // The list is serialised with Gson when the button is tapped, so the
                            // latest loaded results go to HasilActivity in the "data" extra with
                            // statusedit 1.
                            DetailLogBook.detail.setEditOnItemClickListener(view -> {
                                String jsonCars = new Gson().toJson(hasilKerjaModelList);
                                Intent edtithasil = new Intent(activity, HasilActivity.class);
                                edtithasil.putExtra("tanggal", tglpekerjaan);
                                edtithasil.putExtra("data", jsonCars);
                                edtithasil.putExtra("statusedit",1);
                                activity.startActivity(edtithasil);
                            });
                            // INVISIBLE keeps each view's space in the layout while it is hidden.
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.INVISIBLE);
                        } else {
                            // No results are left to edit, so the edit button does nothing again.
                            DetailLogBook.detail.setEditOnItemClickListener(null);
                            recyclerView.setVisibility(View.INVISIBLE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                        progressDialog.dismiss();

                    } else {
                        ResponseBody getError = response.errorBody();
                        // The error body can be read only once; a body that is not JSON with a
                        // "message" key throws into the catch.
                        String message = getError.string();
                        JSONObject object = new JSONObject(message);
                        String error_message = object.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, error_message);
                        builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Decryption, parsing and view lookup failures all end here; the dialog is
                    // dismissed before the alert so it does not stay on screen.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem");
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }
}
