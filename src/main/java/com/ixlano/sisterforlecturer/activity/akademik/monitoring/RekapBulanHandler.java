/*
 * Loads the monthly attendance recap for the session's token and draws it into the hosting
 * activity. getRekapBulan shows a progress dialog and enqueues the monitoring call. On success the
 * streams payload is decrypted into a JSON object: its name, employee number and attendance count
 * fill three text views, and its detail array becomes a vertical list of RekapBulanModel rows. An
 * error body, an exception while handling the response, or a transport failure each end in an
 * alert dialog, and each of these paths dismisses the progress dialog.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapBulanHandler {

    /**
     * Host activity, used as the Context for the dialogs and the session, and as the source of
     * every view looked up by id once the response arrives.
     */
    private Activity activity;
    private SessionManager sessionManager;
    private LinearLayout view;
    private TextView tv_nama, tv_no, tv_hadir;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    EncrypDecryptManager encrypDecryptManager;

    public RekapBulanHandler(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        encrypDecryptManager = new EncrypDecryptManager();
    }

    /**
     * The activity must already hold a layout with view, tv_nama, tv_no, tv_hadir and
     * rc_rekapbulan. They are looked up only inside the callback, and a missing one throws there
     * and ends in the failure dialog.
     */
    public void getRekapBulan(){
        // Kept in a field so both callbacks can dismiss it.
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat Data", "Tunggu Sebentar ...");
        progressDialog.show();

        com.ixlano.sisterforlecturer.config.endpoint.akademik.Monitoring apiInterface = Network.akademik().create(com.ixlano.sisterforlecturer.config.endpoint.akademik.Monitoring.class);
        Call<JSONFormatter> call = apiInterface.getBulanan(sessionManager.getToken(),"");
        // Retrofit runs the request off the main thread and, on Android, delivers onResponse and
        // onFailure on the main thread, so the views can be changed directly.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter;
                        jsonFormatter = response.body();

                        // A null body, or a payload that does not decrypt to a JSON object, throws
                        // into the catch below. So does any missing key among nama, nomorpegawai,
                        // jmlhadir and detail.
                        String decrypt_value = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONObject getData = new JSONObject(decrypt_value);
                        view = activity.findViewById(R.id.view);
                        tv_nama = activity.findViewById(R.id.tv_nama);
                        tv_no = activity.findViewById(R.id.tv_no);
                        tv_hadir = activity.findViewById(R.id.tv_hadir);

                        // View.setBackground exists from API 16, so older devices keep the
                        // backgrounds from the layout.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 8));
                            tv_hadir.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_primary_rgba, 16));
                        }

                        tv_nama.setText(getData.getString("nama"));
                        tv_no.setText(getData.getString("nomorpegawai"));
                        // For example jmlhadir "12" shows "Hadir : 12".
                        tv_hadir.setText("Hadir : "+getData.getString("jmlhadir"));

                        JSONArray detail = getData.getJSONArray("detail");
                        List<RekapBulanModel> rekapBulanModelList = new ArrayList<>();
                        // Each detail element becomes one row in array order; an empty array gives
                        // an empty list.
                        for (int i = 0; i < detail.length(); i++) {
                            JSONObject objDetail = detail.getJSONObject(i);
                            RekapBulanModel rekapBulanModel = new RekapBulanModel();
                            rekapBulanModel.setRule(objDetail.getString("rule"));
                            rekapBulanModel.setTglabsen(objDetail.getString("tglabsen"));
                            rekapBulanModelList.add(rekapBulanModel);
                        }

                        RecyclerView rcRekapBulan = activity.findViewById(R.id.rc_rekapbulan);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        rcRekapBulan.setHasFixedSize(true);
                        rcRekapBulan.setLayoutManager(linearLayoutManager);
                        // A new adapter is set on each call, replacing whatever list was shown
                        // before.
                        rcRekapBulan.setAdapter(new RekapBulanAdapter(rekapBulanModelList,activity));
                        progressDialog.dismiss();

                    } else {
                        // A non-2xx reply is read as JSON with a message field for the fail
                        // dialog; an error body without that field throws into the catch.
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String msg = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, msg);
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
                // Called for transport errors such as no connection or a timeout, and when the
                // body cannot be converted to JSONFormatter.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }

}
