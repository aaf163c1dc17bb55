/*
 * Sends a new logbook entry to the server and reports the outcome in a dialog. The caller sets the
 * public fields tanggal, rencana, tambahan and lokasi, then calls createLogbook. createLogbook
 * packs them into a JSON object, encrypts its text with EncrypDecryptManager and posts it with the
 * session token through LogbookApi. The reply arrives asynchronously: success shows the server
 * message and, after Ok, reloads the logbook through LogBookHandler, while a server error, an
 * unreadable reply or a network failure shows a retry dialog. The progress dialog is dismissed on
 * each of these paths.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.appcompat.app.ActionBar;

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

public class CreateLogbookHandler {

    private Activity activity;



    private EncrypDecryptManager encrDencrHandler;

    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;

    private SessionManager sessionClass;
    /**
     * Values of the "rencana" and "tambahan" extras of the intent that started the activity, read
     * once in the constructor; they are null when the extra is absent.
     */
    public String tambahanIntent;
    public String rencanaIntent;
    /**
     * Inputs for createLogbook, which reads them only when it is called, so they must be assigned
     * first; a field left null makes JSONObject.put drop that key from the payload.
     */
    public String tanggal;
    public String rencana;
    public String tambahan;
    public String lokasi;

    /**
     * The Activity supplies the session storage, the dialogs' window and the launching intent, so
     * it must stay alive until the request's callbacks have run.
     */
    public CreateLogbookHandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionManager(activity);
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(activity);
        rencanaIntent = activity.getIntent().getStringExtra("rencana");
        tambahanIntent= activity.getIntent().getStringExtra("tambahan");
    }

    public void createLogbook(ActionBar getSupportActionBar) {
        progressDialog.setTitle("Mengirim Data");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        // These key names are what the server receives, for example tanggal is sent as
        // "tglpekerjaan".
        JSONObject object = new JSONObject();

        try {
            object.put("tglpekerjaan",  tanggal);
            object.put("rencana",  rencana);
            object.put("tambahan",  tambahan);
            object.put("lokasi",  lokasi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text becomes one encrypted string, which is the only value sent besides
        // the token.
        String data = EncrypDecryptManager.encrypt_value(object.toString());

        Log.e("TAG", "createLogbook: "+ object.toString());

        LogbookApi logbookApi = Network.akademik().create(LogbookApi.class);
        Call<JSONFormatter> call = logbookApi.postLogbook(sessionClass.getToken(), data);

        // enqueue returns at once and the request runs in the background, so the code after this
        // call cannot rely on the server's answer.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // The body is read before the status check but is only used in the success
                    // branch, where it is expected to be present.
                    JSONFormatter formatter = response.body();
                    if (response.isSuccessful()) {
                        String message = formatter.getMessage();
                        builder = AlertDialogManager.showAlertDialogBook(activity, message);
                        builder.setNegativeButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                                // A new LogBookHandler is built on the same activity to reload the
                                // logbook, so the new entry shows only after the user taps Ok.
                                LogBookHandler handler = new LogBookHandler(activity);
                                handler.getLogbook();


                        });
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        ResponseBody getError = response.errorBody();
                        // errorBody().string() consumes the body and can be read only once. A body
                        // that is not JSON with a "message" key throws, and a generic error is shown.
                        String message = getError.string();
                        JSONObject object = new JSONObject(message);
                        String error_message = object.getString("message");
                        builder = AlertDialogManager.showAlertDialogBook(activity, error_message);
                        builder.setNegativeButton("coba lagi", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    builder = AlertDialogManager.showAlertDialogBook(activity, "Terjadi Kesalahan Sistem");
                    builder.setNegativeButton("coba lagi", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Runs when no HTTP response arrived at all; the retry button only closes the
                // dialog and does not resend the entry, and the trace is printed only when it is
                // tapped.
                builder = AlertDialogManager.showAlertDialogBook(activity, "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", (dialogInterface, i) -> {
                    t.printStackTrace();
                    dialogInterface.dismiss();
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

}
