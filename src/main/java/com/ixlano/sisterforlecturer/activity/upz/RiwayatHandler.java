/*
 * Loads a transaction history from the UPZ endpoint and shows it in the rc_riwayat RecyclerView of
 * the given activity. The caller first sets streams to an encrypted request body and then calls
 * getRiwayat, which enqueues a call carrying the session token. On success the response's streams
 * value is decrypted, its data array is turned into RiwayatModel objects, and a new RiwayatAdapter
 * is bound to them. On an HTTP error the server's message appears in a dialog. Exceptions and
 * network failures are passed to AlertDialogManager.retroOnFailure.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.upz.Upz;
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

public class RiwayatHandler {

    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private EncrypDecryptManager encrypDecryptManager;
    private SessionManager SessionManager;
    private List<RiwayatModel> modelList;

    /**
     * streams must be set before getRiwayat, since it is sent as the request body together with
     * the token.
     */
    public String streams, kdzakat;

    public RiwayatHandler(Activity activity) {
        this.activity = activity;
        encrypDecryptManager = new EncrypDecryptManager();
        SessionManager = new SessionManager(activity);
    }


    /**
     * Asynchronous: it returns at once, and the list appears only when the callback runs. Each
     * call builds a new service, list and adapter, replacing whatever rc_riwayat showed before.
     */
    public void getRiwayat() {

        Upz upz = Network.upz().create(Upz.class);

        Call<JSONFormatter> call = upz.getRiwayat(
                SessionManager.getToken(),
                streams
        );

        // Retrofit delivers callbacks on Android's main thread, which lets onResponse touch views
        // directly.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {

                try {
                    if (response.isSuccessful()) {
                        JSONFormatter formatter = response.body();
                        // The decrypted text must be a JSON object with a data array; anything
                        // else throws into the outer catch.
                        String response_decrypt = EncrypDecryptManager.decrypt_value(formatter.getStreams());
                        JSONObject jsonObject = new JSONObject(response_decrypt);


                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A fresh list on each response, so a repeated call does not append to the
                        // previous result.
                        modelList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            // These keys are read outside the inner try, so a missing or mistyped
                            // one sends the exception to the outer catch and no list is shown at
                            // all. getString turns a JSON null into the text "null", which the
                            // adapter checks for.
                            String idpegawai = object.getString("idpegawai");
                            String kdzakat = object.getString("kdzakat");
                            String jeniszakat =object.getString("jeniszakat");
                            int bulan = object.getInt("bulan");
                            int bulanpemotongan =object.getInt("bulanpemotongan");
                            int tahun = object.getInt("tahun");
                            String kdpembayaran =object.getString("kdpembayaran");
                            // getInt also accepts numeric strings and truncates fractions, so
                            // 2500.75 becomes 2500.
                            int nominalzakat = object.getInt("nominalzakat");
                            int zakatbysistem = object.getInt("zakatbysistem");
                            String stspembatalan = object.getString("stspembatalan");
                            String tgltransaksi =object.getString("tgltransaksi");
                            String tglpembatalan = object.getString("tglpembatalan");
                            String tglstspembatalan =object.getString("tglstspembatalan");
                            String tglpembayaran = object.getString("tglpembayaran");
                            String filepernyataan;
                            String tglvalidasi;
                            // If file_pernyataan or tglvalidasi is missing in an entry, that entry
                            // is skipped and the remaining rows are still shown.
                            try {
                                filepernyataan=object.getString("file_pernyataan");
                                tglvalidasi = object.getString("tglvalidasi");
                                RiwayatModel model = new RiwayatModel();

                                model.setIdpegawai(idpegawai);
                                model.setKdzakat(kdzakat);
                                model.setJeniszakat(jeniszakat);
                                model.setBulan(bulan);
                                model.setKdpembayaran(kdpembayaran);
                                model.setBulanpemotongan(bulanpemotongan);
                                model.setTahun(tahun);
                                model.setStspembatalan(stspembatalan);
                                model.setNominalzakat(nominalzakat);
                                model.setZakatbysistem(zakatbysistem);
                                model.setTglpembayaran(tglpembayaran);
                                model.setTgltransaksi(tgltransaksi);
                                model.setTglpembatalan(tglpembatalan);
                                model.setTglstspembatalan(tglstspembatalan);
                                model.setFilePernyataan(filepernyataan);
                                model.setTglvalidasi(tglvalidasi);

                                // Only entries that carry both file_pernyataan and tglvalidasi
                                // reach the list, so it can be shorter than the data array.
                                modelList.add(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }

                        }

                        RiwayatAdapter riwayatAdapter = new RiwayatAdapter(modelList, activity);

                        RecyclerView recyclerView = activity.findViewById(R.id.rc_riwayat);
                        // Vertical list, not reversed.
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);

                        // Tells RecyclerView that changes to the content will not change the
                        // RecyclerView's own size.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(riwayatAdapter);

                    } else {

                        ResponseBody errorBody = response.errorBody();

                        // The error body must be JSON with a message key; any other body throws
                        // into the outer catch.
                        JSONObject jsonObject = new  JSONObject(errorBody.string());
                        String message = jsonObject.getString("message");

                        builder = AlertDialogManager.Dialog_without_title(activity,message);
                        // "Coba Lagi" only closes the dialog; it does not repeat the request.
                        builder.setPositiveButton("Coba Lagi", (dialog, which) -> {

                            dialog.dismiss();

                        });
                        builder.show();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decryption, parsing and view lookup failures from either branch all end
                    // here.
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
