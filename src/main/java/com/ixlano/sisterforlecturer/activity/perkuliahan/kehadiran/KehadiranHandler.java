/*
 * Loads a lecturer's attendance classes for one academic-year code, shows them in a RecyclerView
 * and wires a search box that filters them by course name. A caller sets th_akademik_aktif and
 * then calls getKehadiran. The request and reply are both encrypted. The reply callback builds
 * KehadiranModel rows into the shared list field, which filter later reads. filter is only reached
 * through the text listener that is registered after that list has been filled. The progress
 * dialog and alert builder live in fields so the response, error and failure paths can all reach
 * them.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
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

public class KehadiranHandler {

    /**
     * Each handler owns one JSONObject, so a second getKehadiran call overwrites the "thnakademik"
     * key instead of adding another one.
     */
    public KehadiranHandler(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
    }

    private static final String TAG = "KehadiranHandler";
    /**
     * The full result of the last successful load. filter builds subsets from it and never changes
     * it, so every query searches the whole set.
     */
    private List<KehadiranModel> list;
    private Activity activity;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;
    private KehadiranAdapter adapter;
    /**
     * Must be set before getKehadiran. KehadiranView sets it to the year code plus a semester
     * digit, for example "2425" plus "1" gives "24251".
     */
    public String th_akademik_aktif;
    private JSONObject jsonObject;
    /**
     * The search-clear button. It is hidden after each load and shown once the user types.
     */
    private ImageView im_close;




    /**
     * Shows a progress dialog, then sends the encrypted JSON {"thnakademik": code}. It decrypts
     * the "streams" value of the reply and reads its "data" array and "tahunakademik". Any
     * decryption or JSON exception in the callback is caught below; the progress dialog is closed
     * and an error is shown.
     */
    public void getKehadiran() {
            progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
            progressDialog.show();

            try {
                // A failed put is only logged, so the request is still sent with whatever the
                // object holds.
                jsonObject.put("thnakademik", th_akademik_aktif);
            }catch (Exception e) {
                e.printStackTrace();
            }

            // The server receives only this encrypted string of the whole JSON, together with the
            // session token.
            String encrypted_param = EncrypDecryptManager.encrypt_value(jsonObject.toString());

            Call<JSONFormatter> call = Network
                    .perkulihan()
                    .create(Perkuliahan.class).
                            getKehadiranDosen(sessionManager.getToken(), encrypted_param);
            // enqueue returns at once. The result arrives later in onResponse, or in onFailure for
            // transport errors.
            call.enqueue(new Callback<JSONFormatter>() {
                @Override
                public void onResponse(Call<JSONFormatter> call,
                                       Response<JSONFormatter> response) {
                    try {


                        // Non-2xx replies go to the else branch, which expects a JSON error body
                        // with a "message" field.
                        if (response.isSuccessful()) {
                            JSONFormatter response_body = response.body();

                            // After decryption, streams must be a JSON object holding a "data"
                            // array and a "tahunakademik" string. A missing key makes getJSONArray
                            // or getString throw, and the catch block then handles it.
                            String encrypted_param_back = response_body.getStreams();
                            String decrypt_hasil = EncrypDecryptManager
                                    .decrypt_value(encrypted_param_back);


                            JSONObject json_obj_body = new JSONObject(decrypt_hasil);

                            JSONArray json_array_data = json_obj_body.getJSONArray("data");

                            String _tahunakademik = json_obj_body.getString("tahunakademik");




                            EditText et_search = activity.findViewById(R.id.et_search);
                            // setBackground exists only from API 16, so older devices keep their
                            // default background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                et_search.setBackground(BackgroundManager
                                        .rounded_FillBg
                                                (ColorManager.color_white_rgba,
                                                        20.0F));
                            }

                            im_close = activity.findViewById(R.id.im_close);

                            im_close.setVisibility(View.GONE);



                            RecyclerView rv_item = activity.findViewById(R.id.rc_kehadiran);
                            ImageView im_no_data = activity.findViewById(R.id.im_no_data);


                            // A fresh list on every load stops earlier results from piling up.
                            list = new ArrayList<>();
                            // An empty data array shows the no-data image instead of the list.
                            if(json_array_data == null ||
                                    json_array_data.length() <= 0) {
                                rv_item.setVisibility(View.GONE);
                                im_no_data.setVisibility(View.VISIBLE);

                                progressDialog.dismiss();

                            } else{
                                // Every element must contain all eleven keys. A single missing key
                                // throws and aborts the whole load, so no partial list is shown.
                                // jmlhkehadiran is stored as a String in the model's Object field.
                                for (int i = 0; i < json_array_data.length(); i++) {
                                    JSONObject _json_array_data = json_array_data.getJSONObject(i);
                                    KehadiranModel response_data = new KehadiranModel();

                                    response_data.setIdkelas(_json_array_data.getString("idkelas"));
                                    response_data.setKdmatakuliah(_json_array_data.getString("kdmatakuliah"));
                                    response_data.setNamamatakuliah(_json_array_data.getString("namamatakuliah"));
                                    response_data.setSks(_json_array_data.getInt("sks"));
                                    response_data.setNamakelas(_json_array_data.getString("namakelas"));
                                    response_data.setKelompokkegiatanmatakuliah(_json_array_data.getString("kelompokkegiatanmatakuliah"));
                                    response_data.setJamhadir(_json_array_data.getString("jamhadir"));
                                    response_data.setJmlpeserta(_json_array_data.getString("jmlpeserta"));
                                    response_data.setStspresensi(_json_array_data.getString("stspresensi"));
                                    response_data.setTglabsen(_json_array_data.getString("tglabsen"));
                                    response_data.setJmlhkehadiran(_json_array_data.getString("jmlhkehadiran"));
                                    list.add(response_data);


                                }

                                rv_item.setVisibility(View.VISIBLE);
                                im_no_data.setVisibility(View.GONE);


                                RecyclerView.LayoutManager layoutManager =
                                        new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                rv_item.setHasFixedSize(true);
                                rv_item.setLayoutManager(layoutManager);

                                // The adapter gets the tahunakademik value from the reply, not the
                                // requested code.
                                adapter = new KehadiranAdapter(activity, list, _tahunakademik);
                                rv_item.setAdapter(adapter);


                                et_search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Any edit shows the clear button. Pressing it sets the
                                        // text to "", which runs afterTextChanged with an empty
                                        // query. Every name contains "", so the full list comes
                                        // back.
                                        im_close.setVisibility(View.VISIBLE);

                                        im_close.setOnClickListener(view -> et_search.setText(""));
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        Log.e("Tag", editable.toString());
                                        // The adapter captured from this load receives the
                                        // filtered subset.
                                        filter(editable.toString(), adapter);
                                    }
                                });


                                progressDialog.dismiss();

                            }
                            progressDialog.dismiss();

                        } else {


                            // If the error body is not JSON with a "message" key, the exception
                            // goes to the catch block below.
                            ResponseBody responseBody = response.errorBody();
                            JSONObject errorObj = new JSONObject(responseBody.string());
                            String message = errorObj.getString("message");
                            builder = AlertDialogManager.showAlertDialog(activity, message);

                            // "Coba Lagi" only closes the dialog; it does not resend the request.
                            builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                            builder.show();

                            progressDialog.dismiss();




                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Decryption, JSON and view errors take the same retroOnFailure path as
                        // network failures.
                        builder = AlertDialogManager.retroOnFailure(activity, e);
                        // The dialog may already be closed if the exception came after a dismiss,
                        // hence the isShowing check.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                }

                @Override
                public void onFailure(Call<JSONFormatter> call, Throwable t) {
                    builder = AlertDialogManager.retroOnFailure(activity, t);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            });
        }



    /**
     * Case-insensitive substring match on the course name, keeping the original order. For
     * example, "ALG" matches "Algoritma" because both sides are lowercased.
     */
    private void filter(String text,KehadiranAdapter kehadiranAdapter) {
        //creating a new array list to filteredlist.
        List<KehadiranModel> filteredList = new ArrayList<>();

        //running a for loop to compare elements.
        for (KehadiranModel item : list) {
            //checking if the entered string matched with any item of our recycler view.
            if (item.getNamamatakuliah().toLowerCase().contains(text.toString().toLowerCase())) {
                //if the item is matched we are
                //adding it to our filtered list.
                filteredList.add(item);
            }
        }

        // Only the adapter's data changes; list keeps every row for the next query.
        kehadiranAdapter.filterList(filteredList);
    }


}
