/*
 * Sends eight request values to the getRuang endpoint and turns the decrypted reply into
 * RuangModel objects for an ItemGantiJadwal listener. The values are the new and old date and hour
 * codes, building, class, schedule id and location. Callers fill the public string fields and then
 * call list_ruang. The request JSON is logged in plain form, then encrypted and sent with the
 * session token. Each element of the reply's "data" array supplies nine fields, including
 * capacity, course, class and remarks.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.ItemGantiJadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.RuangModel;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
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

public class ListRuang {
    private Activity activity;
    private JSONObject jsonObject;
    private ProgressDialog progressDialog;

    private MaterialAlertDialogBuilder builder;

    public RecyclerView rc_ruang;

    /**
     * Each field goes out under its own key. tanggal_baru and kd_jam_baru become tanggalGanti and
     * jamGanti; tanggal_lama and kd_jam_lama become tanggalLama and jamLama. kd_gedung, idkelas
     * and idjadwalperkuliahan become gedung, kelas and jadwalPerkuliahan, and
     * kd_pemilik_gedung_baru becomes lokasi.
     */
    public String kd_jam_baru, kd_jam_lama,tanggal_lama,kd_gedung,idkelas,idjadwalperkuliahan,tanggal_baru,kd_pemilik_gedung_baru;
    public ListRuang (Activity activity){
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    public void list_ruang(ItemGantiJadwal itemGantiJadwal){

        // All eight keys are put again on every call, so the shared object reflects the current
        // fields. Any field still null is left out of the request.
        try {
            jsonObject.put("tanggalGanti", tanggal_baru);
            jsonObject.put("jamGanti", kd_jam_baru);
            jsonObject.put("tanggalLama", tanggal_lama);
            jsonObject.put("jamLama", kd_jam_lama);
            jsonObject.put("gedung", kd_gedung);
            jsonObject.put("kelas", idkelas);
            jsonObject.put("jadwalPerkuliahan", idjadwalperkuliahan);
            // The "lokasi" key takes kd_pemilik_gedung_baru, not a location-named field, while
            // ListGedung fills the same key name from kd_lokasi.
            jsonObject.put("lokasi", kd_pemilik_gedung_baru);

        }catch (Exception e){
            e.printStackTrace();
        }

        // Logs at error level with the tag Ruang. The text is the exact JSON that gets encrypted
        // next.
        Log.e("Ruang", ">> "+jsonObject.toString());

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String json = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Call<JSONFormatter> retroData = Network.perkulihan()
                .create(Perkuliahan.class)
                .getRuang(
                        new SessionManager(activity).getToken(),
                        json
                );
        // The request runs asynchronously; list_ruang returns at once, and rooms reach the caller
        // only through the listener.
        retroData.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()){

                        JSONFormatter jsonFormatter = response.body();
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The success body carries an encrypted payload; a null body or a non-JSON
                        // result throws into the catch.
                        String decrypt = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        List<RuangModel> ruangModelList = new ArrayList<>();
                        // Each element must have all nine keys, from idruang to namaprogramstudi.
                        // One missing key in any element aborts parsing, and no list is delivered.
                        // An empty array delivers an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            String idruang = jsonObject.getString("idruang");
                            String namaruang = jsonObject.getString("namaruang");
                            String kapasitas = jsonObject.getString("kapasitas");
                            String namagedung = jsonObject.getString("namagedung");
                            String namamatakuliah = jsonObject.getString("namamatakuliah");
                            String kelompokkegiatanmatakuliah = jsonObject.getString("kelompokkegiatanmatakuliah");
                            String namakelas = jsonObject.getString("namakelas");
                            String keterangan = jsonObject.getString("keterangan");
                            String namaprogramstudi = jsonObject.getString("namaprogramstudi");

                            RuangModel ruangModel = new RuangModel();
                            ruangModel.setIdruang(idruang);
                            ruangModel.setNamaruang(namaruang);
                            ruangModel.setKapasitas(kapasitas);
                            ruangModel.setNamagedung(namagedung);
                            ruangModel.setNamamatakuliah(namamatakuliah);
                            ruangModel.setKelompokkegiatanmatakuliah(kelompokkegiatanmatakuliah);
                            ruangModel.setNamakelas(namakelas);
                            ruangModel.setKeterangan(keterangan);
                            ruangModel.setNamaprogramstudi(namaprogramstudi);

                            ruangModelList.add(ruangModel);

                        }


                        // A null listener lets the request run, but the list is not passed
                        // anywhere.
                        if (itemGantiJadwal != null){
                            itemGantiJadwal.list_ruang(ruangModelList);
                        }



                    }else{

                        // A JSON error body with "message" produces this dialog. Any other body
                        // is reported by the catch.
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Exceptions in either branch, including an error body without "message", are
                    // reported through the same helper as transport failures.
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);

            }
        });







    }

}
