/*
 * Fetches the class list for one academic-year code and shows it in the activity's RecyclerView.
 * The caller sets thnakademik and then calls getEntryNilai. That method shows a progress dialog,
 * wraps the value as a tahun_akademik JSON field, encrypts the JSON text and sends it with the
 * session token through Retrofit. The reply's streams field is decrypted and parsed, and each
 * element of its data array becomes an EntriNilaiModel, after which a new EntriNilaiAdapter over
 * the new list is attached. Each branch of the callback ends by dismissing the dialog.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.rencanastudi.RencanaStudi;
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

public class EntryNilaiHandler {
    private Activity activity;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    private EntriNilaiModel model;
    /**
     * Shown at the start of each request and dismissed in each branch of the callback; there is
     * one dialog per handler.
     */
    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;
    /**
     * thnakademik has to be set before getEntryNilai, because it is read while the request is
     * built; stream keeps the encrypted request text.
     */
    public String thnakademik, stream;
    private List<EntriNilaiModel> modelList;
    private JSONObject jsonObject;
    public String json;

    public EntryNilaiHandler(Activity activity) {
        this.activity=activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionManager(activity);
        // Created once per handler, so a second getEntryNilai call on the same handler overwrites
        // the tahun_akademik key instead of adding another.
        this.jsonObject = new JSONObject();
        this.encrypDecryptManager = new EncrypDecryptManager();
    }

    /**
     * Returns as soon as the call is queued; the list is filled later, inside the callback.
     */
    public void getEntryNilai(){
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        // A failure here is only logged, and the request still goes out with whatever the object
        // then holds.
        try {
            jsonObject.put("tahun_akademik", thnakademik);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The encrypted form of the JSON text is sent, not the JSON itself; for example, it is the
        // encryption of a tahun_akademik field holding 08091.
        stream = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        RencanaStudi rencanaStudi = Network.rencana_studi().create(RencanaStudi.class);
        // The session token travels as its own argument, next to the encrypted stream.
        Call<JSONFormatter> formatterCall = rencanaStudi.getDaftarMK(sessionManager.getToken(), stream);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched here.
        formatterCall.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try{
                    // body() is null for non-2xx replies, so it is used only inside the success
                    // branch.
                    JSONFormatter formatter = response.body();
                    JSONObject jsonObject;
                    if (response.isSuccessful()){
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The payload is the encrypted streams field; once decrypted it must be a
                        // JSON object with a data array, or parsing throws into the catch.
                        String value = encrypDecryptManager.decrypt_value(formatter.getStreams());
                        jsonObject = new JSONObject(value);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A throwaway EntryNilaiView is built only to look up recycleview_mk in
                        // the activity's current layout.
                        RecyclerView recyclerView = new EntryNilaiView(activity).getRecyclerView();
                        // A new list for each reply, so the results of an earlier year are
                        // replaced rather than appended to.
                        modelList = new ArrayList<>();
                        // An empty data array leaves the list empty; the adapter is still attached
                        // and the dialog dismissed, so the screen shows a blank list.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws when any key is missing, so one incomplete row
                            // lands the whole reply in the catch below. That catch dismisses the
                            // dialog and shows an error.
                            String idkelas = object.getString("idkelas");
                            String kdmatakuliah = object.getString("kdmatakuliah");
                            String namamatakuliah = object.getString("namamatakuliah");
                            String sks = object.getString("sks");
                            String kelompokkegiatanmatakuliah = object.getString("kelompokkegiatanmatakuliah");
                            String namaprogramstudi = object.getString("namaprogramstudi");
                            String namakelas = object.getString("namakelas");
                            String jmlpeserta = object.getString("jmlpeserta");
                            String statusnilai = object.getString("statusnilai");
                            String jmlhkehadiran = object.getString("jmlhkehadiran");
                            String indexkelas = object.getString("indexkelas");
                            String jmlnilaiterentri = object.getString("jmlnilaiterentri");
                            String wajibdientri = object.getString("wajibdientri");
                            String tglabsen = object.getString("tglabsen");
                            String idpenyelenggaraanperkuliahan = object.getString("idpenyelenggaraanperkuliahan");
                            String jmlmhs = object.getString("jmlmhs");
                            String stsedit = object.getString("stsedit");
                            // A fresh model for each row; reusing one instance would make every
                            // row show the last element.
                            model = new EntriNilaiModel();
                            model.setIdkelas(idkelas);
                            model.setKdmatakuliah(kdmatakuliah);
                            model.setNamamatakuliah(namamatakuliah);
                            model.setSks(sks);
                            model.setKelompokkegiatanmatakuliah(kelompokkegiatanmatakuliah);
                            model.setNamaprogramstudi(namaprogramstudi);
                            model.setNamakelas(namakelas);
                            model.setJmlpeserta(jmlpeserta);
                            model.setStatusnilai(statusnilai);
                            model.setJmlhkehadiran(jmlhkehadiran);
                            model.setIndexkelas(indexkelas);
                            model.setJmlnilaiterentri(jmlnilaiterentri);
                            model.setWajibdientri(wajibdientri);
                            model.setTglabsen(tglabsen);
                            model.setIdpenyelenggaraanperkuliahan(idpenyelenggaraanperkuliahan);
                            model.setJmlmhs(jmlmhs);
                            model.setStsedit(stsedit);
                            modelList.add(model);
                        }
                        // Each successful load builds a new adapter and layout manager instead of
                        // updating the old ones.
                        EntriNilaiAdapter adapter = new EntriNilaiAdapter(activity, modelList);
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Dismissed only after the adapter is set, so the dialog covers the whole
                        // parse-and-bind step.
                        progressDialog.dismiss();
                    }else {
                        // The error body can be read only once and is expected as JSON with a
                        // message field; a non-JSON body throws into the catch, which shows the
                        // exception instead.
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        String message = object.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    // Catches a null body, a decrypt or parse error and the missing-key case, and
                    // reports each through retroOnFailure, as if the call had failed.
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Called for transport problems such as no connection or a timeout; HTTP error
                // codes arrive in onResponse instead.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }
}
