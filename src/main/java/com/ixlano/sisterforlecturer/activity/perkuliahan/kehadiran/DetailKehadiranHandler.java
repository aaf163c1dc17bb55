/*
 * Loads the sessions of one class and fills the detail screen. getKehadiranDetail puts idkelas and
 * thnakademik from the intent, plus CheckIpWifi's getIpAkses value, into a JSON object, encrypts
 * its text and sends it with the session token. The enqueued callback decrypts the reply's
 * streams, turns each element of "data" into a DetailKehadiranModel in modelList, and hands that
 * list to a new DetailKehadiranAdapter. The search box then calls filter, which reads the full
 * modelList and passes a narrowed copy to the adapter. The progress dialog opened at the start is
 * dismissed on each callback outcome.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.controller.CheckIpWifi;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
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

public class DetailKehadiranHandler {

    private final String TAG = DetailKehadiranHandler.class.getSimpleName();
    private Activity activity;
    private DetailKehadiranAdapter adapter;
    /**
     * modelList holds the full, unfiltered result of the last load. filter reads it but never
     * changes it.
     */
    private List<DetailKehadiranModel> modelList;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    /**
     * jsonObject is created once per handler and reused, so a second call to getKehadiranDetail
     * overwrites the same keys instead of building a fresh request.
     */
    private JSONObject jsonObject;
    private String streams;
    private ProgressDialog progressDialog;
    private ImageView im_close;

    public DetailKehadiranHandler(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
        sessionManager = new SessionManager(activity);
    }

    public void getKehadiranDetail() {
        progressDialog = ProgressDialogManager.showProgressDialog(
                activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        try {
            jsonObject.put("idkelas", activity.getIntent().getStringExtra("idkelas"));
            jsonObject.put("ipakses", new CheckIpWifi(activity).getIpAkses());
            jsonObject.put("thnakademik", activity.getIntent().getStringExtra("thnakademik"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        // The server receives only this encrypted text of the JSON. The token travels as a
        // separate argument.
        streams = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Perkuliahan perkuliahan = Network.perkulihan().create(Perkuliahan.class);
        Call<JSONFormatter> jsonFormatterCall = perkuliahan.getKehadiranDetail(sessionManager.getToken(), streams);

        // Retrofit's enqueue runs the call in the background and delivers the callback on
        // Android's main thread, so the callback can touch views directly.
        jsonFormatterCall.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {

                try {
                    if (response.isSuccessful()) {

                        JSONFormatter jsonFormatter = response.body();

                        EncrypDecryptManager encrypManager = new EncrypDecryptManager();
                        // The real payload sits encrypted in streams. After decrypting, it must be
                        // JSON with a "data" array, or the catch below reports a load failure.
                        String decrypt = encrypManager.decrypt_value(jsonFormatter.getStreams());

                        JSONArray array = new JSONObject(decrypt).getJSONArray("data");

                        EditText et_search = activity.findViewById(R.id.et_search);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            BackgroundManager manager = new BackgroundManager();
                            et_search.setBackground(manager.rounded_FillBg(ColorManager.color_white_rgba,20f));
                        }

                        // The close icon starts hidden after each successful response and appears
                        // once the search text changes.
                        im_close = activity.findViewById(R.id.im_close);
                        im_close.setVisibility(View.GONE);

                        RecyclerView recyclerView = activity.findViewById(R.id.rc_detail_kehadiran);
                        ImageView imageView = activity.findViewById(R.id.im_no_data);

                        // The list is rebuilt on every load, so reloading never appends to an
                        // older result.
                        modelList = new ArrayList<>();

                        if (array != null && array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {
                                // Each row must carry all six keys. getString throws on a missing
                                // one, which aborts the whole list into the generic failure alert.
                                JSONObject object = array.getJSONObject(i);

                                String jurnal = object.getString("jurnalperkuliahan");
                                String idpenyelenggaraanperkuliahan = object.getString("idpenyelenggaraanperkuliahan");
                                String tgl = object.getString("tglperkuliahan");
                                String dosen = object.getString("dosen");
                                String jmlmhs = object.getString("jmlmhs");
                                String status = object.getString("stspresensi");

                                DetailKehadiranModel model = new DetailKehadiranModel();

                                model.setJurnalperkuliahan(jurnal);
                                model.setIdpenyelenggaraanperkuliahan(idpenyelenggaraanperkuliahan);
                                model.setTglperkuliahan(tgl);
                                model.setDosen(dosen);
                                model.setJmlmhs(jmlmhs);
                                model.setStspresensi(status);

                                modelList.add(model);
                            }

                            recyclerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new DetailKehadiranAdapter(activity, modelList);
                            recyclerView.setAdapter(adapter);

                            // The watcher is added only for a non-empty result, so with no data
                            // the search box does nothing.
                            et_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Any text change, clearing included, shows the close icon.
                                    // Tapping the icon sets the text to empty, which passes "" to
                                    // filter and brings back every row.
                                    im_close.setVisibility(View.VISIBLE);

                                    im_close.setOnClickListener(v -> et_search.setText(""));
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    filter(s.toString(), adapter);
                                }
                            });

                            progressDialog.dismiss();

                        } else {

                            // An empty array swaps the list for the no-data image, and no adapter
                            // or search listener is set.
                            recyclerView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);

                            progressDialog.dismiss();
                        }

                    } else {

                        // On an HTTP error the body is expected to be JSON with a "message" field,
                        // shown with a "Coba Lagi" button that only closes the dialog. Any other
                        // body falls through to the catch.
                        ResponseBody responseBody = response.errorBody();
                        String msg = new JSONObject(responseBody.string()).getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, msg);
                        builder.setNegativeButton("Coba Lagi", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Any exception in the handling, from decryption to a missing key, lands here.
                    // The progress dialog is closed if still showing, and a fixed failure message
                    // replaces the server's.
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    builder = AlertDialogManager.showAlertDialog(activity, "Gagal memuat data");
                    builder.setNegativeButton("Coba Lagi", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // AlertDialogManager.retroOnFailure builds the alert for a network-level failure.
                // This code only makes sure the progress dialog closes.
                builder = AlertDialogManager.retroOnFailure(activity, t);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on the journal text only. Query "Bab" becomes "bab" and
     * keeps a row whose journal "Pengantar BAB 1" lowercases to "pengantar bab 1". An empty query
     * matches every row.
     */
    private void filter(String query, DetailKehadiranAdapter adapter) {
        query = query.toLowerCase();
        final List<DetailKehadiranModel> modelsFiltered = new ArrayList<>();
        for (DetailKehadiranModel model : modelList) {
            final String text = model.getJurnalperkuliahan().toLowerCase();
            if (text.contains(query))
                modelsFiltered.add(model);
        }

        adapter.filterList(modelsFiltered);
    }
}
