/*
 * Loads the user's survey categories and puts them on screen. getKategori shows a progress dialog
 * and sends the session token through SurveyApi. It decrypts the streams field of the reply into a
 * JSON array and turns each element into a KategoriModel. It then sets a new KatSurveyAdapter on
 * rc_survey, or shows image_no_data when the array is empty. A server error, a parse error or a
 * network failure each closes the dialog and shows an alert. The Activity must already hold
 * rc_survey and image_no_data in its layout, since the callback looks them up only when the reply
 * arrives.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.SurveyApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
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

public class KategoriSurveyHandler {

    private Activity activity;
    private JSONObject jsonObject;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;
    /**
     * Replaced on every getKategori call, so overlapping calls leave only the newest dialog
     * reachable from this field.
     */
    private ProgressDialog progressDialog;

    public KategoriSurveyHandler(Activity activity)
    {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
    }

    public void getKategori()
    {

        // Survey calls this from both onCreate and onPostResume, and each call opens its own
        // dialog.
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();


        // enqueue returns at once, and Retrofit runs the callback later on the Android main
        // thread, which is why it may touch views directly.
        Network.akademik()
                .create(SurveyApi.class)
                .kategorySurvey(sessionManager.getToken())
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if(response.isSuccessful())
                            {
                                // A null body makes the next line throw; the catch below then
                                // shows the generic error alert.
                                JSONFormatter data = response.body();
                                EncrypDecryptManager decrypter = new EncrypDecryptManager();
                                // The streams field holds the encrypted payload, and decrypting it
                                // must give the text of a JSON array or the next line throws.
                                String response_streams = decrypter.decrypt_value(data.getStreams());

                                JSONArray jsonArray = new JSONArray(response_streams);
                                List<KategoriModel> kategoriModelList = new ArrayList<KategoriModel>();
                                // A missing view gives null here; using it below throws, and the
                                // catch reports that as a load error.
                                RecyclerView rcv = activity.findViewById(R.id.rc_survey);
                                ImageView imview = activity.findViewById(R.id.image_no_data);

                                // An empty array is not an error: the list is hidden and the
                                // no-data image shown instead.
                                if(jsonArray.length()>0)
                                {   for(int i=0;i<jsonArray.length();i++)
                                    {
                                        // This local shadows the field of the same name, which
                                        // this loop never touches.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // getString throws when a key is missing. The catch below
                                        // closes the progress dialog and shows an error instead
                                        // of the list.
                                        String kdkategori = jsonObject.getString("kdkategori");
                                        String deskripsi = jsonObject.getString("deskripsi");
                                        String kategori = jsonObject.getString("kategori");
                                        String jmlpertanyaan = jsonObject.getString("jmlpertanyaan");
                                        String jmlsdhisi = jsonObject.getString("jmlsdhisi");
                                        String stspengisian = jsonObject.getString("stspengisian");
                                        String stsselesai = jsonObject.getString("stsselesai");

                                        KategoriModel kategoriModel = new KategoriModel();

                                        kategoriModel.setKdkategori(kdkategori);
                                        kategoriModel.setDeskripsi(deskripsi);
                                        kategoriModel.setKategori(kategori);
                                        kategoriModel.setJmlpertanyaan(jmlpertanyaan);
                                        kategoriModel.setJmlsdhisi(jmlsdhisi);
                                        kategoriModel.setStspengisian(stspengisian);
                                        kategoriModel.setStsselesai(stsselesai);

                                        kategoriModelList.add(kategoriModel);
                                    }
                                    rcv.setVisibility(View.VISIBLE);
                                    imview.setVisibility(View.GONE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
                                    // The RecyclerView keeps a fixed size however many items the
                                    // adapter holds, so it skips relayout when they change.
                                    rcv.setHasFixedSize(true);
                                    rcv.setLayoutManager(layoutManager);
                                    // Each load builds a fresh adapter, so results from an earlier
                                    // load are replaced, not merged.
                                    rcv.setAdapter(new KatSurveyAdapter(kategoriModelList,activity));

                                    progressDialog.dismiss();
                                }else{
                                    rcv.setVisibility(View.GONE);
                                    imview.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();
                                }
                                progressDialog.dismiss();
                            }else{
                                // response.message() is the HTTP status text of the reply, not a
                                // message from its body.
                                builder = AlertDialogManager.showAlertDialog(activity, response.message());
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                            builder = AlertDialogManager.showAlertDialog(activity, "Terjadi kesalahan saat memuat data");
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Runs when the request could not be sent or its reply could not be
                        // converted to JSONFormatter. The alert is built by
                        // AlertDialogManager.retroOnFailure.
                        builder= AlertDialogManager.retroOnFailure(activity, t);

                        // Dismiss the progress dialog if it is still showing
                        if(progressDialog != null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

}
