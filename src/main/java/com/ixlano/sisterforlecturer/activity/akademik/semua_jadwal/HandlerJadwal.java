/*
 * Loads the full class schedule from the academic API and shows it in the calling activity.
 * getJadwal shows a progress dialog and sends the session token through Retrofit. The callback
 * then decrypts the response's streams payload, parses its "jadwal" array into JadwalModel rows
 * and binds them to a RecyclerView through JadwalAdapter. The request and its callback share the
 * activity from the constructor, and the callback looks up tv_tahun_akademik, rc_semua_jadwal and
 * im_no_data in it, so its content view must be set before the response arrives. The progress
 * dialog is dismissed on every branch of the callback.
 */
package com.ixlano.sisterforlecturer.activity.akademik.semua_jadwal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.Jadwal;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.SpanTextManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandlerJadwal
{
    /**
     * Serves as context for the managers and dialogs, and as the source of views inside the
     * callback.
     */
    private Activity activity;
    private SessionManager sessionManager;
    /**
     * Replaced on each getJadwal call and read later by the callback to dismiss it.
     */
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;

    public HandlerJadwal(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
        sessionManager = new SessionManager(activity);
    }

    public void getJadwal() {
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();
        // Retrofit on Android runs both callbacks on the main thread, which is why they can touch
        // views and the dialog directly.
        Network.akademik().create(Jadwal.class).getSemuaJadwal(sessionManager.getToken(), "").enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // A reply that is not successful only closes the dialog; the list and the
                    // no-data image keep the visibility the layout gave them.
                    if(response.isSuccessful()) {
                        JSONFormatter formatter = response.body();
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The body carries the payload encrypted in getStreams; it is decrypted to
                        // a JSON string and parsed. A null body or a missing "jadwal" key throws
                        // here and ends in the catch block.
                        JSONObject jsonObject = new JSONObject(encrypDecryptManager.decrypt_value(formatter.getStreams()));
                        JSONArray jsonArray = jsonObject.getJSONArray("jadwal");
                        TextView tv_tahun_akademik = activity.findViewById(R.id.tv_tahun_akademik);
                        RecyclerView rc_semua_jadwal = activity.findViewById(R.id.rc_semua_jadwal);
                        ImageView img_no_data = activity.findViewById(R.id.im_no_data);
                        // An empty array takes the else branch and shows the no-data image instead
                        // of the list.
                        if(jsonArray != null && jsonArray.length() > 0) {
                            List<JadwalModel> jadwalModelList = new ArrayList<>();
                            SpanTextManager spanTextManager = new SpanTextManager();
                            // The prefix "Tahun Akademik " is 15 characters, so the span range 15
                            // to 20 starts at the appended academic year and covers its first five
                            // characters.
                            tv_tahun_akademik.setText(spanTextManager.setSpan_textBoldStatic(15, 20, "Tahun Akademik " + sessionManager.getThnakademikaktif(), ColorManager.color_black_rgba));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject isiJson = jsonArray.getJSONObject(i);
                                // getString throws if any row lacks one of these keys. That drops
                                // the whole list, not just the row, and the no-data image is shown.
                                String hari = isiJson.getString("hari");
                                String namakelas = isiJson.getString("namakelas");
                                String jamperkuliahan = isiJson.getString("jamperkuliahan");
                                String namamatakuliah = isiJson.getString("namamatakuliah");
                                String namaruang = isiJson.getString("namaruang");
                                String gedung = isiJson.getString("gedung");
                                JadwalModel model = new JadwalModel();
                                model.setHari(hari);
                                model.setNamakelas(namakelas);
                                model.setJamperkuliahan(jamperkuliahan);
                                model.setNamamatakuliah(namamatakuliah);
                                model.setNamaruang(namaruang);
                                model.setGedung(gedung);
                                jadwalModelList.add(model);
                            }
                            // A new adapter and layout manager are built for each response. The
                            // list is shown and the no-data image hidden only after every row has
                            // parsed.
                            JadwalAdapter adapter = new JadwalAdapter(jadwalModelList, activity);
                            LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                            rc_semua_jadwal.setHasFixedSize(true);
                            rc_semua_jadwal.setLayoutManager(manager);
                            rc_semua_jadwal.setAdapter(adapter);
                            rc_semua_jadwal.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }else {
                            img_no_data.setVisibility(View.VISIBLE);
                            rc_semua_jadwal.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }
                    }else {
                        progressDialog.dismiss();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ImageView img_no_data = activity.findViewById(R.id.im_no_data);
                    RecyclerView rc_semua_jadwal = activity.findViewById(R.id.rc_semua_jadwal);
                    img_no_data.setVisibility(View.VISIBLE);
                    rc_semua_jadwal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                    // Network errors and failures while converting the response end here. The
                    // views are left unchanged, and AlertDialogManager receives the throwable.
                    builder = AlertDialogManager.retroOnFailure(activity, t);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
            }
        });
    }
}
