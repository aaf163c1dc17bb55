/*
 * Fetches the building-owner entries for one campus code and hands them to an ItemGantiJadwal
 * listener. The caller sets kdkampus and calls fakultasDataset, which sends {"kampus": kdkampus},
 * encrypted, with the session token to getLokasi. The reply's streams value is decrypted and
 * parsed as JSON. Each element of its "data" array becomes a FakultasModel with kdpemilikgedung
 * and namapemilikgedung. Results reach the caller only through the listener, because the request
 * is asynchronous.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.FakultasModel;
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

public class ListFakultas {
    private Activity activity;
    private JSONObject jsonObject;

    private MaterialAlertDialogBuilder builder;

    /**
     * A new list replaces this one on each successful response. A listener keeping the list it
     * received earlier does not see later results change it.
     */
    private List<FakultasModel> list;
    public String kdkampus;
    public ListFakultas (Activity activity){
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    public void fakultasDataset(ItemGantiJadwal itemGantiJadwal){

        try {
            // Repeated calls overwrite the single "kampus" key in the shared object. A null
            // kdkampus drops the key from the request.
            jsonObject.put("kampus", kdkampus);
        }catch (Exception e){
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String json = encrypDecryptManager.encrypt_value(jsonObject.toString());
        Call<JSONFormatter> retroData = Network.perkulihan()
                .create(Perkuliahan.class)
                .getLokasi(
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
                        // The payload is encrypted and must be decrypted before JSON parsing. A
                        // null body makes getStreams throw into the catch below.
                        String decrypt = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        list = new ArrayList<FakultasModel>();
                        // Items keep server order, and an empty "data" array still delivers an
                        // empty list. If any item lacks either key, getString throws and nothing
                        // is delivered: two good items followed by one without namapemilikgedung
                        // give the listener no list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            String kdpemilikgedung     = jsonObject.getString("kdpemilikgedung");
                            String namapemilikgedung   = jsonObject.getString("namapemilikgedung");

                            FakultasModel fakultasModel = new FakultasModel();
                            fakultasModel.setKdpemilikgedung(kdpemilikgedung);
                            fakultasModel.setNamapemilikgedung(namapemilikgedung);
                            list.add(fakultasModel);

                        }
                        // A null listener is allowed; the request still runs and the list stays
                        // only in the field.
                        if (itemGantiJadwal != null){
                            itemGantiJadwal.list_fakultas(list);
                        }

                    }else{

                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parsing errors in either branch end up in the same failure dialog as
                    // transport errors.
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
