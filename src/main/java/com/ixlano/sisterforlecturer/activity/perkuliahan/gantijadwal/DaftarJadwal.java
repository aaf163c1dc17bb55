/*
 * Fetches the lecturer's class schedule for one date and shows it in a list. listJadwal puts
 * tanggal into a JSON object, encrypts it and sends it with the session token. It decrypts the
 * response, reads its "data" array into DaftarJadwalModel items and gives them to a
 * DaftarJadwalAdapter. An empty array swaps the list for the no-data image. HTTP error bodies,
 * parsing failures and network failures each close the progress dialog and go to
 * AlertDialogManager.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaftarJadwal {
    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Request body reused across calls; put overwrites the "tanggal" key each time, so repeated
     * loads never collect stale fields.
     */
    private JSONObject jsonObject;
    private List<DaftarJadwalModel> list;
    /**
     * The encrypted form of the last request body; it is overwritten on each listJadwal call.
     */
    public String streams;

    /**
     * Must be set before listJadwal runs. org.json drops a key whose value is put as null, so a
     * null tanggal sends an encrypted "{}" with no date.
     */
    public String tanggal;

    public DaftarJadwal(Activity activity){
        this.activity = activity;
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(activity);
    }

    public void listJadwal(){

        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        try {
            // With tanggal set, the plaintext body is {"tanggal":<value>} before encryption.
            jsonObject.put("tanggal", tanggal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        // The token from SessionManager and the encrypted body travel together; the server's reply
        // comes back in an encrypted streams field as well.
        Network.perkulihan().create(Perkuliahan.class)
                .list_ganti_jawal(sessionManager.getToken(),streams)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {

                            if (response.isSuccessful()){
                                JSONFormatter jf = response.body();
                                String decrypt = EncrypDecryptManager.decrypt_value(jf.getStreams());
                                JSONObject jsonObject = new JSONObject(decrypt);
                                // The decrypted text must be a JSON object with a "data" array;
                                // getJSONArray throws when the key is missing or not an array,
                                // which lands in the catch below.
                                JSONArray data = jsonObject.getJSONArray("data");
                                RecyclerView rv = activity.findViewById(R.id.rc_list_jadwal);
                                ImageView im_nodata = activity.findViewById(R.id.im_no_data);

                                list = new ArrayList<>();

                                // The list and the no-data image are toggled together, so exactly
                                // one of them is visible after a successful response.
                                if (data != null && data.length()>0){
                                    rv.setVisibility(View.VISIBLE);
                                    im_nodata.setVisibility(View.GONE);
                                    // Each element must carry all twelve keys; one missing key
                                    // throws and the whole load falls through to the catch with no
                                    // list shown.
                                    for (int i=0; i<data.length(); i++){
                                        JSONObject cats = data.getJSONObject(i);

                                        String namamatakuliah   = cats.getString("namamatakuliah");
                                        String hari             = cats.getString("hari");
                                        String namakelas        = cats.getString("namakelas");
                                        String tglkuliah        = cats.getString("tglkuliah");
                                        String namaruang        = cats.getString("namaruang");
                                        String namagedung       = cats.getString("namagedung");
                                        String namapemilikgedung= cats.getString("namapemilikgedung");
                                        String jamperkuliahan   = cats.getString("jamperkuliahan");
                                        String kdkampus         = cats.getString("kdkampus");
                                        String kdjamperkuliahan = cats.getString("kdjamperkuliahan");
                                        String idkelas          = cats.getString("idkelas");
                                        String idjadwalperkuliahan = cats.getString("idjadwalperkuliahan");

                                        DaftarJadwalModel djm = new DaftarJadwalModel();
                                        djm.setNamamatakuliah(namamatakuliah);
                                        djm.setHari(hari);
                                        djm.setNamakelas(namakelas);
                                        djm.setTglkuliah(tglkuliah);
                                        djm.setNamaruang(namaruang);
                                        djm.setNamagedung(namagedung);
                                        djm.setNamapemilikgedung(namapemilikgedung);
                                        djm.setJamperkuliahan(jamperkuliahan);
                                        djm.setKdkampus(kdkampus);
                                        djm.setKdjamperkuliahan(kdjamperkuliahan);
                                        djm.setIdkelas(idkelas);
                                        djm.setIdjadwalperkuliahan(idjadwalperkuliahan);
                                        list.add(djm);
                                    }

                                    // The adapter keeps a reference to this list rather than a
                                    // copy, and the RecyclerView shows it in a vertical layout.
                                    DaftarJadwalAdapter daftarJadwalAdapter = new DaftarJadwalAdapter(activity, list);
                                    rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                                    rv.setHasFixedSize(true);
                                    rv.setAdapter(daftarJadwalAdapter);

                                    progressDialog.dismiss();
                                }else{
                                    rv.setVisibility(View.GONE);
                                    im_nodata.setVisibility(View.VISIBLE);

                                    progressDialog.dismiss();
                                }

                                progressDialog.dismiss();
                            }else{
                                ResponseBody responseBody = response.errorBody();
                                // The error body is expected to be JSON with a "message" key; a
                                // non-JSON body throws and ends up in the generic failure dialog.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                String message = jsonObject.getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                // The "Coba Lagi" button only dismisses the dialog; it does not
                                // call listJadwal again.
                                builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }

                        }catch (Exception e) {
                            // Any failure above is printed, the progress dialog is closed and a
                            // message is shown.
                            e.printStackTrace();
                            // The dialog is dismissed only while still showing, so a failure
                            // thrown after an earlier dismiss does not dismiss it twice.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            builder = AlertDialogManager.showAlertDialog(activity, "Gagal memuat data");
                            builder.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Network-level failures such as a timeout or no connection arrive here
                        // instead of onResponse.
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
