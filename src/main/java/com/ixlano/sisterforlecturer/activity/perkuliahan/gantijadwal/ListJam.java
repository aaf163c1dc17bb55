/*
 * Loads lecture hour slots for a given hour code and delivers them as JamModel objects to an
 * ItemGantiJadwal listener. The caller sets kd_jam_lama and calls getJam, which sends {"jam":
 * kd_jam_lama}, encrypted, with the session token to the getJam endpoint. Each element of the
 * decrypted "data" array supplies kdjamperkuliahan, jamperkuliahan, jammulai and jamakhir. A
 * non-success reply shows the server message with a "Coba Lagi" button that only closes the
 * dialog. Thrown errors and transport failures go to retroOnFailure.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.ItemGantiJadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.JamModel;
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

public class ListJam {
    private Activity activity;
    private JSONObject jsonObject;

    private MaterialAlertDialogBuilder builder;

    public String kd_jam_lama;
    public ListJam (Activity activity){
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    public void getJam(ItemGantiJadwal itemGantiJadwal){

        try {
            // The shared object keeps this one key. Later calls replace its value, and a null
            // kd_jam_lama removes it.
            jsonObject.put("jam", kd_jam_lama);
        }catch (Exception e){
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String json = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Call<JSONFormatter> retroData = Network.perkulihan()
                .create(Perkuliahan.class)
                .getJam(
                        new SessionManager(activity).getToken(),
                        json
                );
        // The method returns before any result exists; the list arrives only through
        // itemGantiJadwal.list_jam.
        retroData.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()){

                        JSONFormatter jsonFormatter = response.body();
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The slots come inside an encrypted streams value that must be decrypted
                        // first.
                        String decrypt = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<JamModel> list = new ArrayList<JamModel>();
                        // Order follows the server's array. If any element lacks one of the four
                        // keys, getString throws and no list is delivered; an empty array delivers
                        // an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            JamModel jamModel = new JamModel();

                            jamModel.setKdjamperkuliahan(jsonObject.getString("kdjamperkuliahan"));
                            jamModel.setJamperkuliahan(jsonObject.getString("jamperkuliahan"));
                            jamModel.setJammulai(jsonObject.getString("jammulai"));
                            jamModel.setJamakhir(jsonObject.getString("jamakhir"));

                            list.add(jamModel);
                        }

                        // Skipped when no listener was given, so the parsed slots are then
                        // dropped.
                        if (itemGantiJadwal != null){
                            itemGantiJadwal.list_jam(list);
                        }


                    }else{

                        // The error body must parse as JSON with a "message" key; any other body
                        // falls through to the catch.
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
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
