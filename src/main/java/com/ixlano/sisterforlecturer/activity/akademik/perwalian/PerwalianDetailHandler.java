/*
 * Loads one student's advising record and sends the lecturer's KRS decision, each through an
 * encrypted Retrofit call. The caller sets the public fields first: nim for both calls, plus
 * statusKRS and catatan for the decision. Each method then puts those fields into the shared
 * jsonObject, encrypts its text with EncrypDecryptManager and sends it with the session token.
 * Detail responses are decrypted and parsed into PerwalianDetailModel rows for the activity's
 * RecyclerView, and status_batal is written to tv_stsbatal through a PerwalianDetailView. Each
 * request shows a progress dialog that every callback path dismisses.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.Perwalian;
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

public class PerwalianDetailHandler {

    /**
     * Host activity, used for dialogs, the session and finding the detail screen's widgets.
     */
    private Activity activity;

    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Request body, created once in the constructor and reused by both calls. Keys put by an
     * earlier call stay in it unless a later put replaces them.
     */
    private JSONObject jsonObject;
    private EncrypDecryptManager encrypDecryptManager;
    private PerwalianDetailModel model;
    private List<PerwalianDetailModel> modelList;

    /**
     * nim, statusKRS and catatan are inputs the caller sets before a request. streams keeps the
     * last encrypted request text, and stsBatal keeps the last status_batal received.
     */
    public String nim, stsKirim, statusKRS, catatan, json, streams, stsBatal;

    public PerwalianDetailHandler(Activity activity) {
        this.activity = activity;

        // Replaced by the dialog from ProgressDialogManager at the start of each request.
        progressDialog = new ProgressDialog(activity);
        sessionManager = new SessionManager(activity);

        encrypDecryptManager = new EncrypDecryptManager();

        jsonObject = new JSONObject();
        modelList = new ArrayList<>();

    }
    /**
     * Fetches the course rows for nim, which must already be set. The result arrives later on the
     * Retrofit callback, so this method returns before the list is shown.
     */
    public void getDetailPerwalian() {
        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Memuat Data","Tunggu Sebentar ...");
        progressDialog.show();

        // A failed put is only logged, so the request still goes out with whatever the object
        // already holds.
        try {
            jsonObject.put("nim",nim);

        }catch (Exception e) {
            e.printStackTrace();
        }

        // The server gets only the encrypted JSON text, passed with the session token.
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Perwalian call = Network.akademik().create(Perwalian.class);
        Call<JSONFormatter> call1 = call.getPerwalianDetail(sessionManager.getToken(), streams);
        call1.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    JSONFormatter formatter = response.body();
                    if (response.isSuccessful()) {
                        // The successful body carries its payload in streams. Decrypting it gives
                        // a JSON object with a status_batal value and a data array of course rows.
                        String json = EncrypDecryptManager.decrypt_value(formatter.getStreams());

                        JSONObject data = new JSONObject(json);
                        JSONArray Jarray = data.getJSONArray("data");

                        // getString throws when a key is absent. Control then drops into the catch
                        // below, which shows the failure dialog instead of the list.
                        stsBatal = data.getString("status_batal");

                        // A fresh helper without init(). Its getters look widgets up by id on the
                        // activity each time, so they reach the same widgets the screen's own
                        // helper uses.
                        PerwalianDetailView Perwalian_view = new PerwalianDetailView(activity);
                        Perwalian_view.getTv_stsbatal().setText(stsBatal);

                        RecyclerView recyclerView = Perwalian_view.getRecyclerView();

                        // Rebuilt on each response so a reload does not append to earlier rows. An
                        // empty data array gives an empty list.
                        modelList = new ArrayList<>();
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject dataDevisi = Jarray.getJSONObject(i);


                            String kdmatakuliah = dataDevisi.getString("kdmatakuliah");
                            String namamatakuliah = dataDevisi.getString("namamatakuliah");
                            // The value of the kdkelompokkegiatanmatakuliah key is stored through
                            // setKelompokkegiatanmatakuliah.
                            String kelompokkegiatanmatakuliah = dataDevisi.getString("kdkelompokkegiatanmatakuliah");

                            String namakelas = dataDevisi.getString("namakelas");
                            String sks = dataDevisi.getString("sks");


                            model = new PerwalianDetailModel();
                            model.setKdmatakuliah(kdmatakuliah);
                            model.setNamamatakuliah(namamatakuliah);
                            model.setKelompokkegiatanmatakuliah(kelompokkegiatanmatakuliah);
                            model.setNamakelas(namakelas);
                            model.setSks(sks);

                            modelList.add(model);
                        }
                        // A new adapter and layout manager are attached on each response,
                        // replacing whatever the RecyclerView showed before.
                        PerwalianDetailAdapter adapter = new PerwalianDetailAdapter(modelList,activity );
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Dismissed only after the list is bound; the error and failure paths
                        // below dismiss it too.
                        progressDialog.dismiss();
                    } else {
                        // The error body is expected to be JSON with a message field. Anything
                        // else throws into the catch.
                        String jsons = response.errorBody().string();
                        JSONObject objError = new JSONObject(jsons);
                        String message = objError.getString("message");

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
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the decision for nim with statusKRS and catatan, all of which the caller sets first.
     * With org.json, a null statusKRS or catatan removes that key rather than sending a null
     * value.
     */
    public void getPersetujuanKrs() {
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Mengirim Data", "Tunggu Sebentar ...");
        progressDialog.show();

        try {
            jsonObject.put("nim", nim);
            jsonObject.put("status", statusKRS);
            jsonObject.put("catatan", catatan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Perwalian call = Network.akademik().create(Perwalian.class);
        Call<JSONFormatter> call1 = call.getPersetujuanKrs(sessionManager.getToken(), streams);
        call1.enqueue(new Callback<JSONFormatter>()
        {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response)
            {
                try
                {
                    JSONFormatter formatter = response.body();
                    if (response.isSuccessful()) {

                        // A successful reply shows the server's message in a dialog with a single
                        // Ok button.
                        builder = AlertDialogManager.Dialog_without_title(activity, formatter.getMessage());
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        // This local name shadows the shared jsonObject field, so the request body
                        // is left untouched.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception here, including an error body that is not JSON, gets a fixed
                    // generic message.
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                    builder.show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The failure is printed only when the user presses Coba Lagi. The button
                        // just closes the dialog and does not resend.
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

}
