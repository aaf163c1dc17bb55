/*
 * Sends an edited logbook entry to the academic API and reports the outcome in a dialog. The
 * caller sets the public tanggal, rencana and tambahan fields, then calls updateLogbook, which
 * puts them into a JSON object, encrypts its text and posts it with the session token
 * asynchronously. On a server error or network failure the two input fields are reset to the
 * values that came with the activity's launch intent.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.LogbookApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateBookHandler {
    private SessionManager sessionClass;
    private Activity activity;
    private EncrypDecryptManager encrDencrHandler;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    /**
     * rencana, tambahan and tanggal are inputs for the next update; the Intent variants hold the
     * values passed in when the screen opened and serve only to restore the inputs after a failed
     * save.
     */
    public String rencana, rencanaIntent;
public String tambahan, tambahanIntent;
public String tanggal;

    public UpdateBookHandler(Activity activity) {
        this.activity=activity;
        sessionClass = new SessionManager(activity);
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(activity);
        // Read once at construction; a missing extra is null, and restoring with null text empties
        // the field.
        rencanaIntent = activity.getIntent().getStringExtra("rencana");
        tambahanIntent = activity.getIntent().getStringExtra("tambahan");
    }
    public void updateLogbook(){
        // The views are looked up before the request so the callbacks can restore them later; both
        // ids must exist in the current layout.
        EditText editTextRebcana = activity.findViewById(R.id.editTextRencana);
        EditText editTextTambahan = activity.findViewById(R.id.edittTextTambahan);
        JSONObject requestinDatas = new JSONObject();
        try {
            // With org.json a null value removes the key instead of storing null, so any of the
            // three fields left unset is simply absent from the payload.
            requestinDatas.put("tglpekerjaan",tanggal);
            requestinDatas.put("rencana",rencana);
            requestinDatas.put("tambahan",tambahan);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "updateLogbook: "+requestinDatas.toString() );
        // The whole JSON text is encrypted into one string, which postLogbook sends together with
        // the token.
        String payLoad = EncrypDecryptManager.encrypt_value(requestinDatas.toString());
        LogbookApi bookApi = Network.akademik().create(LogbookApi.class);
        Call<JSONFormatter> call = bookApi.postLogbook(sessionClass.getToken(),payLoad);
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try{
                    // body() is null for unsuccessful replies, but it is only dereferenced in the
                    // success branch.
                    JSONFormatter formatter = response.body();
                    if (response.isSuccessful()){
// On success the reply's message is shown and the edited text is left as typed.
String message = formatter.getMessage();
                        builder = AlertDialogManager.showAlertDialog(activity,message);
                        builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }else{

                        // Only the error and failure paths restore the launch values; the catch
                        // block below leaves the fields as they are.
                        editTextRebcana.setText(rencanaIntent);
                        editTextTambahan.setText(tambahanIntent);

                        ResponseBody message1 = response.errorBody();
                        JSONObject jsonObject2 = new JSONObject(message1.string());
                        String message = jsonObject2.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity,message);
                        builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem");
                    // A null listener still lets the button close the dialog, since standard
                    // AlertDialog buttons dismiss on click.
                    builder.setNegativeButton("coba lagi", null).show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                editTextRebcana.setText(rencanaIntent);
                editTextTambahan.setText(tambahanIntent);

                builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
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
