/*
 * Loads the notification list for the session token and shows it. getNotifikasi shows a progress
 * dialog and enqueues the request. On a successful response it decrypts the streams field, parses
 * its 'data' array into NotifikasiModel objects and binds them to the activity's
 * recycleview_notifikasi with a vertical LinearLayoutManager. An error body or any exception while
 * parsing leads to a failure dialog from AlertDialogManager, and a transport failure goes to
 * retroOnFailure; every path dismisses the progress dialog. The activity must already have its
 * content view set, since the list view is looked up on it when the response arrives.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.notif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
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

public class NotifikasiHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;
    private List<NotifikasiModel> modelList;
    private NotifikasiModel model;
    private RecyclerView recyclerView;
    public String token,json,streams;

    /**
     * Only prepares the progress dialog, session access and an empty list; nothing is requested
     * until getNotifikasi is called.
     */
    public NotifikasiHandler(Activity activity) {
        this.activity = activity;

        progressDialog = new ProgressDialog(activity);
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
        modelList = new ArrayList<>();

    }

    /**
     * On Android, Retrofit's enqueue runs the call off the main thread and delivers both callbacks
     * on the main thread, which is why onResponse can touch views and dialogs directly.
     */
    public void getNotifikasi() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Memuat Data");
        progressDialog.show();

        Call<JSONFormatter> addClub = Network.autentikasi().create(Authentikasi.class).getNotifikasi(sessionManager.getToken());
        addClub.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {

                        //decrypt data dari server
                        JSONFormatter jsonFormatter = response.body();
                        EncrypDecryptManager manager = new EncrypDecryptManager();
                        // The payload arrives encrypted in the streams field; only the decrypted
                        // text is parsed as JSON.
                        String decrepStream = manager.decrypt_value(jsonFormatter.getStreams());

                        //konversi data
                        JSONObject jsonObject = new JSONObject(decrepStream);
                        // Each element needs title, pesan and tgltransaksi. getString throws on a
                        // missing key, which aborts the whole loop and lands in the catch, so no
                        // partial list is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                        // A fresh list on each response means repeated calls on the same handler
                        // do not append to earlier results.
                        modelList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String getTitle = jsonObject1.getString("title");
                            String getPesan = jsonObject1.getString("pesan");
                            String getTgltransaksi = jsonObject1.getString("tgltransaksi");

                            model = new NotifikasiModel();
                            model.setTitle(getTitle);
                            model.setPesan(getPesan);
                            model.setTgltransaksi(getTgltransaksi);
                            modelList.add(model);
                        }

                        //set adapter
                        recyclerView = activity.findViewById(R.id.recycleview_notifikasi);
                        // A new adapter and layout manager are set on each successful load and
                        // replace any earlier ones. setHasFixedSize(true) tells the RecyclerView
                        // that item changes do not alter its own size.
                        NotifikasiAdapter adapter = new NotifikasiAdapter(modelList,activity);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Dismissed only after binding succeeds; if parsing or binding throws
                        // first, the catch dismisses it instead.
                        progressDialog.dismiss();
                    } else {
                        // Error bodies are expected to be JSON with a "message" field; any other
                        // body goes to the catch, which shows a generic failure dialog.
                        String jsonString = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(jsonString);
                        String message = jObjError.getString("message");

                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, "Gagal Memuat Data");
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
