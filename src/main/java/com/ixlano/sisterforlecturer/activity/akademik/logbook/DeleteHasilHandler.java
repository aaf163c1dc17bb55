/*
 * Deletes one work result of a logbook day on the server and then refreshes that day's detail. The
 * caller sets idhasil and calls deleteHasil. deleteHasil builds JSON with that id and the
 * "tanggal" extra of the current activity's intent, encrypts it and posts it with the session
 * token through LogbookApi.delHasilLogbook. On success, and also after an exception while handling
 * the reply, the dialog's Ok button reloads the results through a new DetailLogbookHandler. A
 * server error message or a network failure only shows a retry dialog that closes itself.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class DeleteHasilHandler {

    private Activity activity;
    private SessionManager sessionClass;
    /**
     * Must be assigned before deleteHasil; if it is null, JSONObject.put leaves the "idhasil" key
     * out of the request.
     */
    public String idhasil;

    private EncrypDecryptManager encrDencrHandler;

    private ProgressDialog progressDialog;
    private MaterialAlertDialogBuilder builder;

    public DeleteHasilHandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionManager(activity);
        encrDencrHandler = new EncrypDecryptManager();
        progressDialog = new ProgressDialog(activity);
    }

    public void deleteHasil() {

        JSONObject object = new JSONObject();

        try {
            object.put("idhasil", idhasil);
            // The date is read from the activity's intent when the call is made, so the screen
            // must have been started with a "tanggal" extra, as DetailLogBook is.
            object.put("tglpekerjaan", activity.getIntent().getStringExtra("tanggal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is encrypted into one string, which is the only value sent besides the
        // token.
        String data = EncrypDecryptManager.encrypt_value(object.toString());

        LogbookApi logbookApi = Network.akademik().create(LogbookApi.class);
        Call<JSONFormatter> call = logbookApi.delHasilLogbook(sessionClass.getToken(), data);

        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is read only after a successful status, where the server's
                        // message is expected.
                        JSONFormatter formatter = response.body();
                        String message = formatter.getMessage();
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                    // Reloading rebuilds the results list so the deleted item
                                    // disappears; the handler reads "idlogbook" from the same
                                    // activity's intent.
                                    DetailLogbookHandler bookhandler = new DetailLogbookHandler(activity);
                                    bookhandler.detailLogBook();


                            }
                        });
                        builder.show();
                    } else {
                        ResponseBody getError = response.errorBody();
                        // The error body can be read only once; if it is not JSON with a "message"
                        // key, this throws and the catch below handles it.
                        String message = getError.string();
                        JSONObject object = new JSONObject(message);
                        String error_message = object.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, error_message);
                        builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            DetailLogbookHandler bookhandler = new DetailLogbookHandler(activity);
                            bookhandler.detailLogBook();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }


}
