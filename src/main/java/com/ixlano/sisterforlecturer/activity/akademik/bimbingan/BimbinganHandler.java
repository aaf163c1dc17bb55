/*
 * Loads the bimbingan list for the current session and fills the activity's RecyclerView.
 * getBimbingan shows a progress dialog and sends an asynchronous call carrying the session token.
 * Its callback either decrypts and parses the response into BimbinganModel rows for a new
 * BimbinganAdapter, or shows the server's error message in an alert. Every path through onResponse
 * and onFailure dismisses the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BimbinganHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    private JSONObject jsonObject;
    private String stream;
    private List<BimbinganModel> modelList;
    private BimbinganModel model;
    private MaterialAlertDialogBuilder builder;

    /**
     * The activity is kept for the whole request, because the callbacks use it to find
     * recycleview_bimbingan and to build dialogs when the response arrives.
     */
    public BimbinganHandler(Activity activity) {
        this.activity = activity;
        progressDialog=new ProgressDialog(activity);
        sessionManager=new SessionManager(activity);
        encrypDecryptManager=new EncrypDecryptManager();
        jsonObject=new JSONObject();
        modelList=new ArrayList<>();
    }

    public void getBimbingan(){
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar");
        progressDialog.show();

        Call<JSONFormatter> call= Network.akademik().create(com.ixlano.sisterforlecturer.config.endpoint.akademik.Bimbingan.class)
                .getBimbingan(sessionManager.getToken(),"");
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    JSONFormatter getJSON=response.body();

                    if (response.isSuccessful()){

                        // The body's streams field goes through decrypt_value, and the result is
                        // parsed as a JSON object whose "data" array holds one object per row.
                        String stream= EncrypDecryptManager.decrypt_value(getJSON.getStreams());

                        JSONObject jsonObject=new JSONObject(stream);

                        JSONArray jsonArray=jsonObject.getJSONArray("data");

                        RecyclerView recyclerView=activity.findViewById(R.id.recycleview_bimbingan);

                        // Replaced on each successful response, so a repeated call builds a fresh
                        // adapter instead of appending to earlier rows.
                        modelList=new ArrayList<>();

                        for (int i = 0; i < jsonArray.length() ; i++) {
                            JSONObject data=jsonArray.getJSONObject(i);

                            // getString throws if a row lacks nim, nama or judulta; the catch
                            // below handles it, so one incomplete row leaves the whole list
                            // unshown.
                            String nim=data.getString("nim");
                            String nama=data.getString("nama");
                            String judul=data.getString("judulta");

                            model=new BimbinganModel();
                            model.setNim(nim);
                            model.setNama(nama);
                            model.setJudulta(judul);

                            modelList.add(model);
                        }

                        BimbinganAdapter adapter=new BimbinganAdapter(modelList,activity);
                        // Set before setAdapter so the id is already in place when the first row
                        // can be tapped.
                        adapter.idpersonal=sessionManager.getIdpersonal();

                        final RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(activity);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        progressDialog.dismiss();

                    }else{
                        // On an unsuccessful response the error body is parsed as JSON, and its
                        // "message" field is shown in a dialog without a title.
                        String stream=response.errorBody().string();
                        JSONObject error=new JSONObject(stream);
                        String message=error.getString("message");

                        builder= AlertDialogManager.Dialog_without_title(activity,message);
                        builder.show();

                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Network-level failures are turned into a dialog by retroOnFailure, then the
                // progress dialog is closed.
                builder= AlertDialogManager.retroOnFailure(activity,t);
                progressDialog.dismiss();
            }
        });
    }
}
