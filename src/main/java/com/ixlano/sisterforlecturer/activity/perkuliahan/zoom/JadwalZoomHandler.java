/*
 * Fetches the Zoom meetings of one class and shows them in the rc_zoom list of the given activity.
 * getListZoom puts idkelas under "kelas" in a JSON object, encrypts it and sends it with the
 * session token through Retrofit. The encrypted "streams" field of the reply is decrypted into a
 * JSON array. That array is split into two parallel lists, one ZoomModel and one DataModel per
 * element at the same index, which the adapter reads together. An HTTP error, a parsing error or a
 * network failure ends in an alert dialog.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.zoom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.zoom.model.DataModel;
import com.ixlano.sisterforlecturer.activity.perkuliahan.zoom.model.ZoomModel;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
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

public class JadwalZoomHandler {
    /**
     * Kept across calls; put overwrites the "kelas" key, so a repeated call sends only the latest
     * idkelas.
     */
    private JSONObject jsonObject;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private EncryptDencryptHelper encryptDencryptHelper;
    private String json, streams;
    public String kelas;
    /**
     * Must be set before getListZoom, since it is the only value placed in the request body.
     */
    public String idkelas;
    private DataModel dataModel;
    private ZoomModel zoomModel;
    private Activity activity;
    private List<ZoomModel> zoomModelList;
    private List<DataModel> dataModelList;
    private MaterialAlertDialogBuilder builder;
    public JadwalZoomHandler(Activity context) {
        activity=context;
        jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(context);
        this.encryptDencryptHelper = new EncryptDencryptHelper();
        this.progressDialog = new ProgressDialog(context);
    }

    public void getListZoom() {
        try {
            jsonObject.put("kelas", idkelas);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = jsonObject.toString();
        streams = encryptDencryptHelper.getEncrypt(json);
        // In Java source "\\n" is the two characters backslash and n, so this removes that literal
        // sequence from the encrypted text, not real line breaks.
        streams = streams.replace("\\n", "");
        Log.e("TAG", " kirim  " + encryptDencryptHelper.getDecrypt(streams));
        // enqueue returns at once, and on Android Retrofit delivers the callbacks on the main
        // thread, which is why onResponse can touch views directly.
        Call<JSONFormatter> getZoom = Network.perkulihan().create(Perkuliahan.class).getZoom(sessionManager.getToken(), streams);
        getZoom.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(@NonNull Call<JSONFormatter> call, @NonNull Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter formatter = response.body();
                        String get_decrypt = encryptDencryptHelper.getDecrypt(formatter.getStreams());
                        // New lists per response, so a repeated call does not append to the
                        // earlier results.
                        zoomModelList=new ArrayList<>();
                        dataModelList=new ArrayList<>();
                        // The decrypted body must be a JSON array of objects, each with tglcreate,
                        // host and a nested data object. Any missing key throws JSONException,
                        // which is caught below, and then no list is shown and an error dialog appears.
                        JSONArray jsonZoom = new JSONArray(get_decrypt);
                        for (int x = 0; x < jsonZoom.length(); x++) {
                            JSONObject jsonObject = jsonZoom.getJSONObject(x);
                            String tglcreate= jsonObject.getString("tglcreate");
                            String host= jsonObject.getString("host");
                            zoomModel=new ZoomModel();
                            zoomModel.setTglcreate(tglcreate);
                            zoomModel.setHost(host);
                            zoomModelList.add(zoomModel);

                            JSONObject data= jsonObject.getJSONObject("data");
                            String topic=data.getString("topic");
                            String id=data.getString("id");
                            String host_email=data.getString("host_email");
                            String join_url=data.getString("join_url");
                            String start_url=data.getString("start_url");
                            String start_time=data.getString("start_time");
                            String duration=data.getString("duration");

                            dataModel=new DataModel();
                            dataModel.setTopic(topic);
                            dataModel.setId(id);
                            dataModel.setHost_email(host_email);
                            dataModel.setJoin_url(join_url);
                            dataModel.setStart_url(start_url);
                            dataModel.setStart_time(start_time);
                            dataModel.setDuration(duration);
                            dataModelList.add(dataModel);

                        }
                        // The list is attached only after both lists are complete; an empty array
                        // gives an empty list with no dialog.
                        RecyclerView recyclerView=(RecyclerView)activity.findViewById(R.id.rc_zoom);
                        JadwalZoomAdapter adapter=new JadwalZoomAdapter(dataModelList, zoomModelList, activity);
                        LinearLayoutManager layoutManager= new LinearLayoutManager(activity);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        // The error body must be JSON with a "message" key, or the exception is
                        // caught and a generic error dialog appears. An OkHttp ResponseBody can only be read
                        // once.
                        ResponseBody jad = response.errorBody();
                        JSONObject err_jadwal = new JSONObject(jad.string());
                        String msg_err = err_jadwal.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, msg_err);
                        // "Coba Lagi" only dismisses the dialog and resends nothing; another
                        // getListZoom call is needed to retry.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for a null body, malformed JSON, a missing key or an unreadable
                    // error body; the cause is not inspected, so the same generic message is shown
                    // each time.
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                    builder.setNegativeButton("Coba Lagi", null);
                    builder.show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Called for transport failures such as a lost connection; the throwable is
                // printed only when the user taps "Coba Lagi", and that button also sends no new
                // request.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
