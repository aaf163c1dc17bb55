/*
 * Loads the lecture schedule for one date and shows it in the activity's rc_jadwal list. getJadwal
 * builds a JSON body from the public fields tahunAkademik and tanggal, which must be set before
 * the call, encrypts it, and sends it with the session token through Retrofit. The response stream
 * is decrypted, and its data array is turned into ModelByTanggal rows for a new ByTanggalAdapter;
 * when the array is empty, the im_no_data image is shown instead. A progress dialog covers the
 * request, and errors are passed to AlertDialogManager.retroOnFailure.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ByTanggalHandler {

    private Activity activity;
    public String tahunAkademik, tanggal;
    /**
     * One request body reused across calls; each call overwrites the same two keys, so a later
     * call sends the latest field values.
     */
    private JSONObject jsonObject;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    private List<ModelByTanggal> modelList;
    private ModelByTanggal modelByTanggal;
    private RecyclerView rc_jadwal;

    public ByTanggalHandler(Activity activity) {
        this.activity       = activity;
        this.jsonObject     = new JSONObject();
        this.sessionManager = new SessionManager(activity);
    }

    public void getJadwal(){
        // The dialog is shown before the request and is dismissed on the success, empty,
        // non-2xx and unreadable-response paths.
        progressDialog  = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        try {
            // org.json's put with a null value removes the key, so an unset tahunAkademik or
            // tanggal is left out of the body rather than sent as null.
            jsonObject.put("thnakademik", tahunAkademik);
            jsonObject.put("tanggal", tanggal);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Perkuliahan perkuliahan = Network.perkulihan().create(Perkuliahan.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, which is why the callbacks can touch views
        // directly.
        perkuliahan.getJadwaByTanggal(sessionManager.getToken(),
                EncrypDecryptManager.encrypt_value(jsonObject.toString())).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()){
                        // The body's streams field is ciphertext; after decrypt_value it must be a
                        // JSON object with a data array, or getJSONArray throws and the catch
                        // block handles the failure.
                        String secretString = EncrypDecryptManager.decrypt_value(response.body().getStreams());
                        JSONObject object   = new JSONObject(secretString);
                        JSONArray jsonArray = object.getJSONArray("data");
                        rc_jadwal           = activity.findViewById(R.id.rc_jadwal);
                        ImageView im_no_data = activity.findViewById(R.id.im_no_data);
                        // An empty array hides the list and shows im_no_data instead of binding an
                        // adapter with zero rows.
                        if (jsonArray != null && jsonArray.length() > 0){
                            modelList = new ArrayList<>();
                            for (int i = 0; i<jsonArray.length(); i++){
                                // This local variable shadows the jsonObject field, so reading
                                // rows does not touch the request body.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ModelByTanggal modelByTanggal = new ModelByTanggal();
                                // getString throws when a key is missing, so one incomplete row
                                // sends the whole response to the catch block and no new rows are
                                // bound.
                                modelByTanggal.setNamamatakuliah(jsonObject.getString("namamatakuliah"));
                                modelByTanggal.setNamakelas(jsonObject.getString("namakelas"));
                                modelByTanggal.setNamaruang(jsonObject.getString("namaruang"));
                                modelByTanggal.setJamperkuliahan(jsonObject.getString("jamperkuliahan"));
                                modelByTanggal.setWaktukehadiran(jsonObject.getString("waktukehadiran"));
                                modelByTanggal.setIdkelas(jsonObject.getString("idkelas"));
                                modelList.add(modelByTanggal);
                            }
                            // A fresh adapter and layout manager are set on every successful load,
                            // replacing any list bound by an earlier call.
                            ByTanggalAdapter adapter = new ByTanggalAdapter(modelList, activity);
                            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            rc_jadwal.setLayoutManager(manager);
                            rc_jadwal.setHasFixedSize(true);
                            rc_jadwal.setAdapter(adapter);
                            rc_jadwal.setVisibility(View.VISIBLE);
                            im_no_data.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }else{
                            im_no_data.setVisibility(View.VISIBLE);
                            rc_jadwal.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }
                    }else {
                        // A non-2xx response only dismisses the dialog; the list and im_no_data
                        // keep whatever state they had.
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    // The isShowing check keeps dismiss from running on a dialog that is already
                    // closed.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Reached when the request cannot complete, such as on a network error or a body
                // that cannot be converted to JSONFormatter; the dialog is closed the same way as
                // in the catch block.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

}
