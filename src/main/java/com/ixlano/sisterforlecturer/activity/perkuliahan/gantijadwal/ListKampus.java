/*
 * Looks up the display name for one campus code and writes it into a TextView. The caller sets
 * kode_kampus and calls tv_kampus with a view that contains R.id.tv_kampus. The whole campus list
 * is requested from getKampus with the session token and an empty payload. The reply is decrypted,
 * and the matching entry's "kampus" value is set as the text inside the asynchronous callback.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListKampus {
    private Activity activity;
    private MaterialAlertDialogBuilder builder;

    private View view;
    public String kode_kampus;

    /**
     * Assigned only inside the success callback, from the view passed to tv_kampus.
     */
    public TextView tv_kampus;
    public ListKampus (Activity activity){
        this.activity = activity;
    }

    public TextView tv_kampus(View view){

        // The request body is an empty string, not encrypted JSON, so no code is sent and
        // filtering happens on the device.
        Call<JSONFormatter> retroData = Network.perkulihan()
                .create(Perkuliahan.class)
                .getKampus(
                        new SessionManager(activity).getToken(),
                        ""
                );
        retroData.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()){

                        JSONFormatter jsonFormatter = response.body();
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        String decrypt = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Looks in the view passed as the method parameter, which the callback
                        // captures and which hides the field of the same name.
                        tv_kampus = (TextView) view.findViewById(R.id.tv_kampus);
                        new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            // Every match sets the text, so if two elements share kode_kampus the
                            // later one's name remains. With no match, or a null kode_kampus, the
                            // TextView keeps its previous text.
                            if (jsonObject.getString("kdkampus").equals(kode_kampus)){
                                tv_kampus.setText(jsonObject.getString("kampus"));
                            }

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
                    // An exception while handling the response is only printed here; no dialog is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);

            }
        });


   return tv_kampus;
    }


}
