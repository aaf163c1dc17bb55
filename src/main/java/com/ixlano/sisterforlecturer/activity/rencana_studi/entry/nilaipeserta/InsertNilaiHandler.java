/*
 * Sends one participant's new grade to the server. Callers set nim, thnakademik, idmatakuliah and
 * nilaibaru, then call insertNilaiPeserta. That method builds a JSON object from these values,
 * encrypts its text with EncrypDecryptManager and posts it with the session token through
 * Retrofit. A progress dialog stays up until the asynchronous response. On success, the server
 * message is shown and dismissing it reloads the participant list; an error-body message or a
 * failure is passed to AlertDialogManager.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.rencanastudi.RencanaStudi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsertNilaiHandler {

    private Activity activity;
    /**
     * stream holds the encrypted payload of the last send; the other four fields must be set
     * before insertNilaiPeserta is called.
     */
    public String stream, nilaibaru, nim, idmatakuliah, thnakademik;
    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private JSONObject jsonObject;
    private EncrypDecryptManager encrypDecryptManager;

    public InsertNilaiHandler(Activity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        sessionManager = new SessionManager(activity);
        // One JSONObject serves the whole handler, so calling insertNilaiPeserta again overwrites
        // the same four keys.
        jsonObject = new JSONObject();
        encrypDecryptManager = new EncrypDecryptManager();
    }

    public void insertNilaiPeserta(){
        progressDialog.setTitle("Mengirim Nilai");
        progressDialog.setMessage("Tunggu Sebentar ... ");
        progressDialog.show();

        try{
            jsonObject.put("nim",nim);
            jsonObject.put("tahun_akademik", thnakademik);
            jsonObject.put("mata_kuliah", idmatakuliah);
            // With org.json, putting a null value removes the key, so any field left unset is
            // simply absent from the payload.
            jsonObject.put("nilai",nilaibaru);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        stream = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Network.rencana_studi().create(RencanaStudi.class).getEntriNilai(sessionManager.getToken(), stream)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try{
                            JSONFormatter formatter = response.body();
                            // The body is read before the status check but is used only on the
                            // success branch.
                            if (response.isSuccessful()){
                                builder = AlertDialogManager.Dialog_without_title(activity, formatter.getMessage());
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Reloads the list with a null listener, unlike the first
                                        // load in EntryNilaiPesertaView, which passes itself.
                                        new EntriNilaiPesertaHandler(activity).getNilaiPeserta(null);
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }else {

                                ResponseBody responseBody = response.errorBody();

                                // Error bodies are expected to be JSON with a message field; a
                                // body in any other form throws and lands in the catch below.
                                String message = new JSONObject(responseBody.string()).getString("message");
                                builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, message);
                                progressDialog.dismiss();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception in the response handling, including a JSON parse
                            // error, is reported the same way as a network failure, and the
                            // progress dialog is closed.
                            builder = AlertDialogManager.retroOnFailure(activity, e);
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                        progressDialog.dismiss();
                    }
                });
    }
}
