/*
 * Retrieves the buildings for a location and campus pair and passes them to an ItemGantiJadwal
 * listener as GedungModel objects. Callers set kd_lokasi and kd_kampus, then call getGedung. The
 * two codes go out as one encrypted JSON string, with the session token, to the getGedung
 * endpoint. The reply's streams value is decrypted, and each element of its "data" array fills
 * five string fields of one model. The list is a local variable, so the listener is the only
 * holder of the result.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.GedungModel;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.ItemGantiJadwal;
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

public class ListGedung {

    private Activity activity;
    private JSONObject jsonObject;

    private MaterialAlertDialogBuilder builder;

    public String kd_lokasi, kd_kampus;

    public ListGedung (Activity activity){
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    public void getGedung(ItemGantiJadwal itemGantiJadwal){

        try {
            jsonObject.put("lokasi", kd_lokasi);
            // Both keys are put again on every call and replace the previous values in the shared
            // object. A field left null removes its key from the request.
            jsonObject.put("kampus", kd_kampus);
        }catch (Exception e){
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String json = encrypDecryptManager.encrypt_value(jsonObject.toString());
        Call<JSONFormatter> retroData = Network.perkulihan()
                .create(Perkuliahan.class)
                .getGedung(
                        new SessionManager(activity).getToken(),
                        json
                );
        retroData.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()){

                        JSONFormatter jsonFormatter = response.body();
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The success body holds an encrypted payload that must be decrypted
                        // before parsing. A null body or a reply without a "data" array throws
                        // into the catch.
                        String decrypt = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        List<GedungModel> list = new ArrayList<GedungModel>();
                        // Every item needs all five keys: idgedung, kdgedung, namagedung,
                        // kdpemilikgedung and tgltransaksi. One missing key in any item aborts the
                        // loop, and the listener then receives nothing, not a partial list. An
                        // empty array gives an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            GedungModel gedungModel = new GedungModel();

                            gedungModel.setIdgedung(jsonObject.getString("idgedung"));
                            gedungModel.setKdgedung(jsonObject.getString("kdgedung"));
                            gedungModel.setNamagedung(jsonObject.getString("namagedung"));
                            gedungModel.setKdpemilikgedung(jsonObject.getString("kdpemilikgedung"));
                            gedungModel.setTgltransaksi(jsonObject.getString("tgltransaksi"));

                            list.add(gedungModel);
                        }

                        // With a null listener the request still runs, but its parsed list is
                        // discarded.
                        if (itemGantiJadwal != null){
                            itemGantiJadwal.list_gedung(list);
                        }


                    }else{

                        // This error dialog appears when the body parses as JSON with
                        // "message". Otherwise the catch reports the exception.
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Covers failures inside onResponse, such as a decrypted text that is not
                    // JSON. They are reported through the same helper as network errors.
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
