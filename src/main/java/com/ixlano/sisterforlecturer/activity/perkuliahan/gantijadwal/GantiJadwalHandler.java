/*
 * Loads the lecturer's schedule-change records with a Retrofit call that carries the session
 * token. The response's streams text is passed through decrypt_value, and the result is parsed as
 * JSON whose data array becomes StatusJadwalModel rows. The rows are split into two lists, and a
 * two-button toggle group switches the RecyclerView between them. All view lookups and listeners
 * are set up inside the success branch of the callback. Error responses, parse errors and network
 * failures each end in an alert dialog.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.StatusJadwalModel;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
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

public class GantiJadwalHandler {
    private JSONObject jsonObject;
    private Button button_proses_gj,button_belum,button_sudah;
    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private MaterialButtonToggleGroup toggleGroup;
    /**
     * Replaced with a new adapter each time the toggle group switches lists.
     */
    private StatusJadwalAdapter adapter;

    /**
     * The activity must already show the layout that holds the toggle group, list, image and
     * button, since the response callback looks them up on it.
     */
    public GantiJadwalHandler(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
    }


    /**
     * Returns as soon as the request is queued; the views are set up later in the callback, and
     * only after a successful response.
     */
    public void getStatus_jadwal(){
        SessionManager manager = new SessionManager(activity);
        String token = manager.getToken();
        String m = "";
        Perkuliahan perkuliahan = Network.perkulihan().create(Perkuliahan.class);
        perkuliahan.jadwalPengganti(token, m).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // The error body is read as JSON with a "message" key. If it is not JSON, the
                    // exception is caught at the end of this method and a general dialog appears.
                    if (!response.isSuccessful()){
                        ResponseBody body = response.errorBody();
                        // A JSON error body without a message key also throws, and it ends in the
                        // catch block's general dialog.
                        JSONObject object = new JSONObject(body.string());
                        String err_msg = object.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, err_msg);
                        builder.setNegativeButton("Coba Lagi",(dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.show();
                    }else {
                        // The body's streams text goes through decrypt_value, and the returned
                        // string is parsed as JSON further down.
                        JSONFormatter formatter = response.body();
                        String stream = formatter.getStreams();
                        EncrypDecryptManager decryptManager = new EncrypDecryptManager();
                        String encryp = decryptManager.decrypt_value(stream);

                        // The button that opens PilihJadwal is wired only here, so after an error
                        // response it has no listener.
                        button_proses_gj = activity.findViewById(R.id.button_ganti_jadwal);
                        button_proses_gj.setOnClickListener(view -> {
                            activity.startActivity(new Intent(activity, PilihJadwal.class));
                        });

                        toggleGroup = activity.findViewById(R.id.toggleButton);
                        button_belum = activity.findViewById(R.id.button1);
                        button_sudah = activity.findViewById(R.id.button2);

                        // button1 is checked before the listener is added, so this call triggers
                        // no listener; the first list is put on the adapter directly below.
                        toggleGroup.check(R.id.button1);
                        RecyclerView rc_pilih_jadwal = activity.findViewById(R.id.rc_pilih_jadwal);
                        ImageView imageView = activity.findViewById(R.id.im_no_data);

                        // If the data array is missing, getJSONArray throws a JSONException, which
                        // lands in the catch block.
                        JSONObject objects = new JSONObject(encryp);
                        JSONArray data = objects.getJSONArray("data");
                        List<StatusJadwalModel> statusJadwalModels_belum = new ArrayList<>();
                        List<StatusJadwalModel> statusJadwalModels_sudah = new ArrayList<>();

                        if (data != null && data.length() > 0){
                            for(int x = 0; x < data.length(); x++){
                                // getString throws for any missing key, which sends the whole list
                                // to the catch block; a JSON null value is returned as the text
                                // "null".
                                JSONObject getdata = data.getJSONObject(x);
                                String idpindahjadwal = getdata.getString("idpindahjadwal");
                                String namamatakuliah = getdata.getString("namamatakuliah");
                                String namakelas = getdata.getString("namakelas");
                                String tgllama = getdata.getString("tgllama");
                                String harilama = getdata.getString("harilama");
                                String kdjamlama = getdata.getString("kdjamlama");
                                String jamlama = getdata.getString("jamlama");
                                String tglbaru = getdata.getString("tglbaru");
                                String haribaru = getdata.getString("haribaru");
                                String jambaru = getdata.getString("jambaru");
                                String gedungbaru = getdata.getString("gedungbaru");
                                String ruangbaru = getdata.getString("ruangbaru");
                                String idkelas = getdata.getString("idkelas");
                                String kelompokkegiatanmatakuliah = getdata.getString("kelompokkegiatanmatakuliah");
                                String idperkuliahan = getdata.getString("idperkuliahan");

                                StatusJadwalModel statusJadwalModel = new StatusJadwalModel();
                                statusJadwalModel.setIdpindahjadwal(idpindahjadwal);
                                statusJadwalModel.setNamamatakuliah(namamatakuliah);
                                statusJadwalModel.setNamakelas(namakelas);
                                statusJadwalModel.setTgllama(tgllama);
                                statusJadwalModel.setHarilama(harilama);
                                statusJadwalModel.setKdjamlama(kdjamlama);
                                statusJadwalModel.setJamlama(jamlama);
                                statusJadwalModel.setTglbaru(tglbaru);
                                statusJadwalModel.setHaribaru(haribaru);
                                statusJadwalModel.setJambaru(jambaru);
                                statusJadwalModel.setGedungbaru(gedungbaru);
                                statusJadwalModel.setRuangbaru(ruangbaru);
                                statusJadwalModel.setIdkelas(idkelas);
                                statusJadwalModel.setKelompokkegiatanmatakuliah(kelompokkegiatanmatakuliah);
                                statusJadwalModel.setIdperkuliahan(idperkuliahan);

                                // Rows whose idperkuliahan is JSON null (read as the text "null")
                                // go to the button1 list. Any other value, such as 15, puts the
                                // row in the button2 list.
                                if (idperkuliahan.equals("null")
                                        && idperkuliahan.length()>0){
                                    statusJadwalModels_belum.add(statusJadwalModel);
                                }else {
                                    statusJadwalModels_sudah.add(statusJadwalModel);
                                }
                            }

                            // With at least one row, the list is shown and the empty-state image
                            // is hidden, even when one of the two lists is empty.
                            rc_pilih_jadwal.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            rc_pilih_jadwal.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
                            rc_pilih_jadwal.setHasFixedSize(true);
                            // The button1 list is shown first, to match the toggle state set
                            // above.
                            adapter = new StatusJadwalAdapter(activity,statusJadwalModels_belum);
                            rc_pilih_jadwal.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // The group reports both the button being unchecked and the one being
                            // checked, and the isChecked test ignores the first. So tapping
                            // button2 rebuilds the adapter once, with the button2 list.
                            toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                                if (isChecked){
                                    switch (checkedId){
                                        case R.id.button1:
                                            adapter = new StatusJadwalAdapter(activity,statusJadwalModels_belum);
                                            rc_pilih_jadwal.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            break;
                                        case R.id.button2:
                                            adapter = new StatusJadwalAdapter(activity,statusJadwalModels_sudah);
                                            rc_pilih_jadwal.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            });
                        }else {
                            // With an empty array, no toggle listener is added, so switching
                            // buttons leaves the empty-state image in place.
                            rc_pilih_jadwal.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                        }

                    }
                }catch (Exception e){
                    // Parse and decrypt errors are logged and reported to the user in a dialog.
                    e.printStackTrace();
                    builder = AlertDialogManager.showAlertDialog(activity, "Gagal memuat data jadwal");
                    builder.setNegativeButton("Coba Lagi",(dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }
}
