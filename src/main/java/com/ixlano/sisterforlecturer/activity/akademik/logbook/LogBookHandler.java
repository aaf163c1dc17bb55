/*
 * Loads logbook entries from the academic API and lists them in the activity's recycler view.
 * getLogbook shows a progress dialog, sends the session token in an asynchronous Retrofit call,
 * decrypts the reply into JSON and maps each element of its data array into a LogBookModel before
 * binding a LogBookAdapter. Server errors, unparseable replies and network failures each dismiss
 * the progress dialog and show an alert whose button only closes it, without retrying.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.LogbookApi;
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

public class LogBookHandler {
    private SessionManager sessionClass;
    private Activity activity;
    private List<HasilKerjaModel> hasilKerjaModelList;
    public String idhasil;
    private List<LogBookModel> modelList;
    private LinearLayoutManager manager;
    private RecyclerView recyclerView;
    private EncrypDecryptManager encrDencrHandler;
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;
public String stsupload;

    /**
     * The activity must be the one whose layout holds recyclerViewLogbook, since the response
     * handler looks the list up through it; the progress dialog made here is reused by every
     * getLogbook call.
     */
    public LogBookHandler(Activity activity) {
        this.activity=activity;
        sessionClass = new SessionManager(activity);
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(activity);
    }
/**
 * Returns at once and the result arrives later in the callback, so modelList cannot be read right
 * after this call; the second listLogbook argument is sent as an empty string.
 */
public void getLogbook(){
    progressDialog.setTitle("Memuat Data");
    progressDialog.setMessage("Tunggu Sebentar...");
    progressDialog.show();
    LogbookApi api = Network.akademik().create(LogbookApi.class);
    Call<JSONFormatter> call = api.listLogbook(sessionClass.getToken(),"");
    call.enqueue(new Callback<JSONFormatter>() {
        @Override
        public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
            // Retrofit on Android runs these callbacks on the main thread, so views and dialogs
            // can be touched directly; any parse failure below jumps to the catch block, which
            // also dismisses the progress dialog.
            try {
                if (response.isSuccessful()){
                    JSONFormatter formatter = response.body();
                    // Decryption must yield a JSON object holding a data array, otherwise the
                    // constructor or getJSONArray throws into the catch block.
                    String decrip = EncrypDecryptManager.decrypt_value(formatter.getStreams());
Log.e("Deckrip ",decrip);
                    JSONObject root = new JSONObject(decrip);
                    JSONArray jsonArray = root.getJSONArray("data");
                    // A fresh list on each call means a reload replaces earlier entries instead of
                    // appending, and an empty data array gives an empty view. Each getString
                    // throws on a missing key, so one incomplete entry aborts the whole load.
                    modelList = new ArrayList<>();
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject value = jsonArray.getJSONObject(i);
                        LogBookModel logBookModel = new LogBookModel();
                        logBookModel.setTglpekerjaan(value.getString("tglpekerjaan"));
                        logBookModel.setPenilaian(value.getString("penilaian"));
                        logBookModel.setPekerjaan(value.getString("pekerjaan"));
                        logBookModel.setTambahan(value.getString("tambahan"));
                        logBookModel.setIdlogbook(value.getString("idlogbook"));
                        modelList.add(logBookModel);
                    }
                    // The layout manager and adapter are created anew on every successful load and
                    // replace what the view held.
                    recyclerView = activity.findViewById(R.id.recyclerViewLogbook);
                    manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(manager);
                    LogBookAdapter adapter = new LogBookAdapter(modelList,activity);
                    recyclerView.setAdapter(adapter);
                    progressDialog.dismiss();

                }else{
                    // For replies outside 200–299 the error body must be JSON with a message key;
                    // a plain-text or empty body makes the JSONObject constructor throw and the
                    // generic alert appears instead.
                    ResponseBody message1 = response.errorBody();
                    JSONObject jsonObject2 = new JSONObject(message1.string());
                    String message = jsonObject2.getString("message");
                    builder = AlertDialogManager.showAlertDialogBook(activity,message);
                    builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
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
                builder = AlertDialogManager.showAlertDialogWithoutTitle(activity,"Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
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
            progressDialog.dismiss();
            builder = AlertDialogManager.showAlertDialogWithoutTitle(activity,"Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
            builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    t.printStackTrace();
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    });
}

}
