/*
 * Uploads a filled grade template for the current class. Callers set selectFile to a local file
 * path and set tahun_akademik, then call upload. upload builds JSON from the class id and course
 * name in the activity's launching intent plus the academic year, encrypts it, and sends it as a
 * plain-text part beside the file, which goes in the multipart field "template". On success, the
 * server message is shown and OK reloads the participant list. An error-body message is shown with
 * a retry-labelled button, and exceptions or failures go to AlertDialogManager.retroOnFailure.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.rencanastudi.RencanaStudi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFile {
    private Activity activity;
    public String selectFile, tahun_akademik;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;
    public  String streams;
    private EncrypDecryptManager encrypDecryptManager;

    public UploadFile(Activity activity){
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        // upload replaces this dialog with the one ProgressDialogManager builds.
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrypDecryptManager = new EncrypDecryptManager();
    }

    public void upload(){
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Mengupload Data", "Tunggu Sebentar ...");
        progressDialog.show();

        try{
            // These values come from the activity's intent extras, so upload depends on running in
            // the screen that was opened with idkelas and namamatakuliah.
            jsonObject.put("kelas", activity.getIntent().getStringExtra("idkelas"));
            jsonObject.put("mata_kuliah", activity.getIntent().getStringExtra("namamatakuliah"));
            jsonObject.put("tahun_akademik",tahun_akademik);
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.e("TAG ","DECKRIP > "+jsonObject.toString());
        streams = encrypDecryptManager.encrypt_value(jsonObject.toString());

        // selectFile must be set; a null path makes the File constructor throw before any request
        // is made.
        File file = new File(selectFile);
        RencanaStudi studi = Network.rencana_studi().create(RencanaStudi.class);
        // This spreadsheet MIME type matches the filter the file picker in UploadFragmentDialog
        // uses.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("template", file.getName(), requestBody);
        // The encrypted JSON travels as a text/plain part next to the file part.
        RequestBody data = RequestBody.create(MediaType.parse("text/plain"), streams);

        studi.getUploadNilai(sessionManager.getToken(), data, multipartBody)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try{
                            if (response.isSuccessful()){
                                JSONFormatter formatter = response.body();
                                builder = AlertDialogManager.showAlertDialog(activity, formatter.getMessage());
                                builder.setPositiveButton("OK",(dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    new EntriNilaiPesertaHandler(activity).getNilaiPeserta(null);
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }else {
                                ResponseBody responseBody = response.errorBody();
                                String message = new JSONObject(responseBody.string()).getString("message");
                                builder = AlertDialogManager.Dialog_without_title(activity, message);
                                // The retry button only closes the dialog; the user has to tap
                                // upload again to resend.
                                builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                            builder = AlertDialogManager.retroOnFailure(activity, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        progressDialog.dismiss();
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                    }
                });
    }

}
