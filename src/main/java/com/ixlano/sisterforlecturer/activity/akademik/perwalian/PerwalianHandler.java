/*
 * Fetches a list of student records for the logged-in session, decrypts and parses the response,
 * and shows it in a RecyclerView that is split into three tabs and can be searched. getPerwalian
 * sends the request with the stored token. On a successful response it sorts each record into one
 * of three lists by its statuspersetujuankrs value, shows the first list, and wires the toggle
 * buttons and search field. Each tab switch or keystroke calls filter, which narrows the active
 * list by nim or nama and toggles the no-data image. Every outcome of the request dismisses the
 * progress dialog and, on error, shows an alert.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The handler keeps the three lists, the current adapter and the looked-up views in fields that
 * are set inside the response callback. The host Activity's layout must contain
 * recycleview_perwalian, im_no_data, et_search, im_close, toggleButton and button1 to button3, or
 * the callback fails when it first touches a missing view.
 */
public class PerwalianHandler {
    Activity activity;
    LinearLayoutManager layoutManager;
    EncrypDecryptManager encrypDecryptManager;
    public String json, streams, token;
    PerwalianModel model;
    PerwalianAdapter adapter;

    /**
     * Each response replaces these three lists with new instances; they hold disjoint subsets of
     * the parsed records.
     */
    List<PerwalianModel> modelListProses;
    List<PerwalianModel> modelListSelesai;
    List<PerwalianModel> modelListPersetujuan;

    private SessionManager sessionManager;
    ProgressDialog progressDialog;

    MaterialAlertDialogBuilder builder;

    MaterialButtonToggleGroup toggleGroup;

    Button button_proses, button_selesai, button_persetujuan;
    ImageView im_close;
    private JSONObject jsonObject;

    /**
     * Only the dependencies are prepared here; no request is made until getPerwalian is called.
     */
    public PerwalianHandler(Activity activity)
    {
        this.activity       =   activity;
        this.progressDialog =  new ProgressDialog(this.activity);
        this.sessionManager =  new SessionManager(activity);
        encrypDecryptManager = new EncrypDecryptManager();
        jsonObject = new JSONObject();

    }

    /**
     * Starts an asynchronous request and returns at once; all view setup happens later in
     * onResponse or onFailure.
     */
    public void getPerwalian()
    {
        // This replaces the dialog made in the constructor; every branch below (data, empty data,
        // error body, exception, network failure) dismisses this instance.
        progressDialog      =   ProgressDialogManager.showProgressDialog(activity, "Memuat Data", "Tunggu Sebentar ...");
        progressDialog.show();

        // The session token is passed with an empty second argument, and enqueue delivers the
        // callback on Android's main thread, which is why the callback can touch views directly.
        Network.akademik().create(com.ixlano.sisterforlecturer.config.endpoint.akademik.Perwalian.class)
                .getPerwalian(sessionManager.getToken(), "")
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {

                            JSONFormatter mResponse =   response.body();

                            // isSuccessful is true only for HTTP 2xx; the body's streams value is
                            // decrypted into a JSON string whose "data" key must hold an array,
                            // else getJSONArray throws and the catch below handles it.
                            if (response.isSuccessful()){
                                //Mengambil hasil response
                                String decrypted =   EncrypDecryptManager.decrypt_value(mResponse.getStreams());
                                JSONObject jsonObject   =   new JSONObject(decrypted);
                                JSONArray jsonArray =   jsonObject.getJSONArray("data");

                                RecyclerView recyclerView = activity.findViewById(R.id.recycleview_perwalian);
                                ImageView imageView = activity.findViewById(R.id.im_no_data);
                                EditText editText = activity.findViewById(R.id.et_search);

                                // View.setBackground exists only from API 16 (JELLY_BEAN), so on
                                // older devices the search field keeps its default background.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                    new BackgroundManager();
                                    editText.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba,20));
                                }

                                // The clear icon starts hidden and only appears once the search
                                // text changes.
                                im_close = activity.findViewById(R.id.im_close);
                                im_close.setVisibility(View.GONE);
                                toggleGroup = activity.findViewById(R.id.toggleButton);
                                button_proses = activity.findViewById(R.id.button1);
                                button_persetujuan = activity.findViewById(R.id.button2);
                                button_selesai = activity.findViewById(R.id.button3);

                                // Checking button1 here, before the listener is attached at the
                                // addOnButtonCheckedListener call, marks the first tab without
                                // firing that listener; the first list is shown directly below
                                // instead.
                                toggleGroup.check(R.id.button1);

                                //Init list yang akan ditampilkan pada adapter
                                modelListProses             =   new ArrayList<>();
                                modelListSelesai            =   new ArrayList<>();
                                modelListPersetujuan            =   new ArrayList<>();
                                List<PerwalianModel> modelListCurrent   =   new ArrayList<>();

                                // An empty "data" array goes to the else branch, which shows the
                                // no-data image and hides the list.
                                if (jsonArray != null && jsonArray.length() > 0){
                                    for (int i=0;i<jsonArray.length();i++) {
                                        JSONObject getObject = jsonArray.getJSONObject(i);

                                        // getString throws if any of these keys is absent, which
                                        // aborts the whole loop and ends in the catch block with a
                                        // failure dialog.
                                        String nim =   getObject.getString("nim");
                                        String idpersonal =   getObject.getString("idpersonal");
                                        String nama =   getObject.getString("nama");
                                        String namaprogramstudi =  getObject.getString("namaprogramstudi");
                                        String seleksi =  getObject.getString("seleksi");
                                        String thnakademikmasuk =  getObject.getString("thnakademikmasuk");
                                        String statusmahasiswa =    getObject.getString("statusmahasiswa");
                                        String evaluasi =  getObject.getString("evaluasi");
                                        String sksditempuh =    getObject.getString("sksditempuh");
                                        String thnakademikstatusakademikterakhir =  getObject.getString("thnakademikstatusakademikterakhir");
                                        String statuspersetujuankrs =  getObject.getString("statuspersetujuankrs");
                                        String statusakademik =  getObject.getString("statusakademik");
                                        String idtelegram =  getObject.getString("idtelegram");

                                        //Init model
                                        model  =   new PerwalianModel();
                                        model.setNim(nim);
                                        model.setIdpersonal(idpersonal);
                                        model.setNama(nama);
                                        model.setNamaprogramstudi(namaprogramstudi);
                                        model.setSeleksi(seleksi);
                                        model.setThnakademikmasuk(thnakademikmasuk);
                                        model.setStatusmahasiswa(statusmahasiswa);
                                        model.setEvaluasi(evaluasi);
                                        model.setSksditempuh(sksditempuh);
                                        model.setThnakademikstatusakademikterakhir(thnakademikstatusakademikterakhir);
                                        model.setStatuspersetujuankrs(statuspersetujuankrs);
                                        model.setStatusakademik(statusakademik);
                                        model.setIdtelegram(idtelegram);

                                        // Sorting rule: "0" or an empty string goes to the first
                                        // tab, "2" to the second, "1" to the third. A record with
                                        // any other value, for example "3", is added to no list
                                        // and never shown.
                                        if(statuspersetujuankrs.equals("0") || statuspersetujuankrs.equals("")) {
                                            modelListProses.add(model);
                                        }else if (statuspersetujuankrs.equals("2")){
                                            modelListPersetujuan.add(model);
                                        }else if(statuspersetujuankrs.equals("1")){
                                            modelListSelesai.add(model);
                                        }


                                    }
                                    //Mengatur adapter yang akan ditampilkan pada recycleview
                                    adapter             =   new PerwalianAdapter(modelListProses, activity);
                                    layoutManager           =   new LinearLayoutManager(activity);

                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();


                                    // A toggle group reports the button being unchecked as well as
                                    // the one being checked, so only isChecked events rebuild the
                                    // view.
                                    toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                                        if (isChecked) {
                                            switch (checkedId) {
                                                // Each case builds a new adapter and layout manager
                                                // over its own list, then applies the current search
                                                // text at once. For example, with "ab" typed and the
                                                // user switching tabs, the new tab opens already
                                                // narrowed to "ab".
                                                case R.id.button1:

                                                    adapter             =   new PerwalianAdapter(modelListProses, activity);
                                                    layoutManager           =   new LinearLayoutManager(activity);

                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    recyclerView.setHasFixedSize(true);
                                                    recyclerView.setLayoutManager(layoutManager);
                                                    recyclerView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                    filter(editText.getText().toString(),modelListProses,imageView,adapter);


                                                    //Init fungsi filter saat pengguna memncari data pada searchview
                                                    editText.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                            // Any text change shows the clear icon; tapping it
                                                            // sets the text to "" and hides the icon. The empty
                                                            // text then reaches afterTextChanged, and filter
                                                            // with "" matches every record, restoring the full
                                                            // list.
                                                            im_close.setVisibility(View.VISIBLE);
                                                            im_close.setOnClickListener(v -> {
                                                                editText.setText("");
                                                                im_close.setVisibility(View.GONE);
                                                            } );
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                            // Filters this tab's list into the adapter created
                                                            // for this tab; the field adapter is read when the
                                                            // text changes, not when the watcher is added.
                                                            filter(s.toString(),modelListProses,imageView,adapter);
                                                        }
                                                    });

                                                    break;
                                                case R.id.button2:

                                                    adapter     =   new PerwalianAdapter(modelListPersetujuan, activity);
                                                    layoutManager   =   new LinearLayoutManager(activity);

                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    recyclerView.setHasFixedSize(true);
                                                    recyclerView.setLayoutManager(layoutManager);
                                                    recyclerView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                    filter(editText.getText().toString(),modelListPersetujuan,imageView,adapter);


                                                    //Init fungsi filter saat pengguna memncari data pada searchview
                                                    editText.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                            im_close.setVisibility(View.VISIBLE);
                                                            im_close.setOnClickListener(v -> {
                                                                editText.setText("");
                                                                im_close.setVisibility(View.GONE);
                                                            } );
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                            filter(s.toString(),modelListPersetujuan,imageView,adapter);
                                                        }
                                                    });

                                                    break;

                                                case R.id.button3:

                                                    adapter     =   new PerwalianAdapter(modelListSelesai, activity);
                                                    layoutManager   =   new LinearLayoutManager(activity);

                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    recyclerView.setHasFixedSize(true);
                                                    recyclerView.setLayoutManager(layoutManager);
                                                    recyclerView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                    filter(editText.getText().toString(),modelListSelesai,imageView,adapter);


                                                    //Init fungsi filter saat pengguna memncari data pada searchview
                                                    editText.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                            im_close.setVisibility(View.VISIBLE);
                                                            im_close.setOnClickListener(v -> {
                                                                editText.setText("");
                                                                im_close.setVisibility(View.GONE);
                                                            } );
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                            filter(s.toString(),modelListSelesai,imageView,adapter);
                                                        }
                                                    });

                                                    break;
                                            }
                                        }
                                    });

                                    //Init fungsi filter saat pengguna memncari data pada searchview
                                    editText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            im_close.setVisibility(View.VISIBLE);
                                            im_close.setOnClickListener(v -> {
                                                editText.setText("");
                                                im_close.setVisibility(View.GONE);
                                            } );
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            filter(s.toString(),modelListProses,imageView,adapter);
                                        }
                                    });
                                    progressDialog.dismiss();
                                }else {
                                    // Reached only when the array has no entries; the toggle
                                    // listener and search watchers are not attached in this case.
                                    imageView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    progressDialog.dismiss();
                                }
                            }else{
                                // A non-2xx error body must be JSON with a "message" key; if it is
                                // not, the parsing throws and the catch shows the generic failure
                                // dialog instead.
                                String responsebody =   response.errorBody().string();
                                JSONObject jsonObject   =   new JSONObject(responsebody);
                                String message  =   jsonObject.getString("message");
                                builder =   AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            // Also reached when response.body() is null on a 2xx response, since
                            // getStreams is then called on null.
                            e.printStackTrace();
                            builder =   AlertDialogManager.retroOnFailure(activity, e);
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Called for transport failures, such as no connection or a timeout, where
                        // no HTTP response exists.
                        builder =   AlertDialogManager.retroOnFailure(activity, t);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds a new list, so listc itself is never changed, and passes the result to
     * adapter.filterList. imageView is shown when nothing matches and hidden otherwise.
     */
    final void filter(String data, List<PerwalianModel> listc, ImageView imageView, PerwalianAdapter adapter) {
        List<PerwalianModel> filterModelist =   new ArrayList<>();
        for (PerwalianModel model : listc) {
            // Case-insensitive substring match on nim or nama. For example, data "ab" keeps a
            // record with nim "12AB3" because "12ab3" contains "ab"; an empty data string keeps
            // every record. Both values come from getString in getPerwalian.
            if (model.getNim().toLowerCase().contains(data.toLowerCase()) || model.getNama().toLowerCase().contains(data.toLowerCase())) {
                filterModelist.add(model);
            }
        }
        // The adapter gets the filtered result even when it is empty, so an unmatched query shows
        // an empty list alongside the no-data image.
        adapter.filterList(filterModelist);

        if (filterModelist.isEmpty()){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }
}
