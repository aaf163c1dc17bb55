/*
 * Loads the grade list of one class's students and shows it in the RecyclerView. It sends the
 * "idkelas" intent extra, encrypted, with the session token. It decrypts the "streams" value of
 * the response into JSON and sets the adapter's grade, academic year, course id and letter-grade
 * choices. It turns each "data" entry into an EntriNilaiPesertaModel row. The academic year also
 * goes to an optional TahunAkademik callback. Server error bodies, parse errors and network
 * failures all close the progress dialog and show an alert.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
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

public class EntriNilaiPesertaHandler {
    private Activity activity;
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    public String json, stream, idmatakuliah, nim,
            nilaibaru, thnakademik, sendidkelas;
    private List<EntriNilaiPesertaModel> modelList;
    private EntriNilaiPesertaModel model;
    private ProgressDialog progressDialog;

    public EntriNilaiPesertaHandler(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionManager(activity);
        this.jsonObject = new JSONObject();
        this.encrypDecryptManager = new EncrypDecryptManager();
        // The list is created once per handler and only appended to in getNilaiPeserta. Each call
        // adds its rows after the rows from earlier calls.
        this.modelList = new ArrayList<>();
    }


    public void getNilaiPeserta(TahunAkademik tahunAkademik) {
        this.progressDialog.setTitle("Memuat Data");
        this.progressDialog.setMessage("Tunggu Sebentar ... ");
        this.progressDialog.show();

        /*
        Encrypt
        * */
        try {
            // The class id comes from the hosting activity's intent, not from a field of this
            // handler.
            this.jsonObject.put("kelas", this.activity.getIntent().getStringExtra("idkelas"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.stream = EncrypDecryptManager.encrypt_value(this.jsonObject.toString());

        Network.rencana_studi().create(RencanaStudi.class)
                .getNilaiPeserta(this.sessionManager.getToken(), this.stream)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        // Any exception while parsing, including a missing key, ends in the catch
                        // below, which closes the progress dialog and shows the error.
                        try {
                            JSONFormatter jsonFormatter = response.body();
                            if (response.isSuccessful()) {
                                EntryNilaiPesertaAdapter pesertaAdapter = new EntryNilaiPesertaAdapter(activity, modelList);
                                // A null body on a successful response makes this throw. The
                                // exception goes to the catch below.
                                String json = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                                JSONObject jsonObject = new JSONObject(json);

                                // getJSONArray and getString throw JSONException when a key is
                                // missing. The catch then closes the dialog and shows an alert,
                                // and the list stays hidden.
                                JSONArray dataarr = jsonObject.getJSONArray("data");
                                JSONArray pilihanarr = jsonObject.getJSONArray("pilihan");
                                pesertaAdapter.nilai = jsonObject.getString("nilai");
                                pesertaAdapter.thnakademik = jsonObject.getString("thnakademik");
                                pesertaAdapter.idmatakuliah = jsonObject.getString("idmatakuliah");
                                // The value is discarded, but the call still requires the key to
                                // exist, or parsing stops here.
                                jsonObject.getString("statuspenyelenggaraan");

                                // The callback is optional. A null argument skips it, and the
                                // adapter still receives the year.
                                if (tahunAkademik != null) {
                                    tahunAkademik.thnAkademik(jsonObject.getString("thnakademik"));
                                }

                                Log.e("pilihan >",pilihanarr+"");
                                List<String> pilihan = new ArrayList<>();
                                // Copies the choices in their server order. A three-element array
                                // gives sp_nilaihuruf a length of 3 with the same order.
                                for (int p = 0; p < pilihanarr.length(); p++) {
                                    pilihan.add(pilihanarr.getString(p));
                                }
                                pesertaAdapter.sp_nilaihuruf = pilihan.toArray(new String[pilihan.size()]);

                                // Each entry must have all seven keys. A missing key in entry 5
                                // stops the loop with entries 0 to 4 already in modelList, but the
                                // adapter is never attached.
                                for (int i = 0; i < dataarr.length(); i++) {
                                    JSONObject object = dataarr.getJSONObject(i);
                                    String nama = object.getString("nama");
                                    String penginput = object.getString("penginput");
                                    String idkelas = object.getString("idkelas");
                                    String nim = object.getString("nim");
                                    String namaprogramstudi = object.getString("namaprogramstudi");
                                    String nilaihuruf = object.getString("nilaihuruf");
                                    String stskehadiran = object.getString("stskehadiran");
                                    model = new EntriNilaiPesertaModel();
                                    model.setNama(nama);
                                    model.setPenginput(penginput);
                                    model.setIdkelas(idkelas);
                                    model.setNim(nim);
                                    model.setNamaprogramstudi(namaprogramstudi);
                                    model.setNilaihuruf(nilaihuruf);
                                    model.setStskehadiran(stskehadiran);
                                    modelList.add(model);
                                }
                                RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recycleview_nilai_peserta);
                                LinearLayoutManager lam = new LinearLayoutManager(activity);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(lam);
                                // The adapter is attached only after every row has been added.
                                // notifyDataSetChanged then redraws it with the full list.
                                recyclerView.setAdapter(pesertaAdapter);
                                pesertaAdapter.notifyDataSetChanged();

                                progressDialog.dismiss();
                            } else {
                                // The error body is expected to be JSON with a "message" key. Any
                                // other body throws, and the catch shows the generic failure alert
                                // instead.
                                String stream = response.errorBody().string();
                                JSONObject jsonObject = new JSONObject(stream);
                                String pesan = jsonObject.getString("message");
                                builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity , pesan);
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            builder = AlertDialogManager.retroOnFailure(activity, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {

                        // Network and conversion failures arrive here, and the alert is built from
                        // the throwable.
                        builder = AlertDialogManager.retroOnFailure(activity, t);

                        progressDialog.dismiss();
                    }
                });
    }

}
