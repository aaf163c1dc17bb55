/*
 * Sends one attendance request and reports the server's answer in a dialog. A caller sets the
 * public versi, idruang, ippublik and lokasi fields, then calls presensi. It builds the JSON body,
 * adds the device IP, the session's mock-location flag and stsjenisabsensi 1, encrypts it and
 * posts it with the session token. A progress dialog covers the request and is dismissed on every
 * outcome that reaches the callbacks.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.perkuliahan.Perkuliahan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.GetIpAddress;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresensiHandler {

    private static final String TAG = "PresensiHandler";

    private Activity activity;
    private JSONObject jsonObject;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    public String json;
    private ProgressDialog progressDialog;
    /**
     * Only versi, idruang, ippublik and lokasi feed the request. They must be set before presensi
     * is called, and a null one is left out of the JSON, since put with a null value removes the
     * key.
     */
    public String versi, ipakses, streams, idruang, ippublik, lokasi, ssid, token;

    public PresensiHandler(Activity activity)  {
        this.activity = activity;
        // Created once, so repeated presensi calls overwrite the same keys in one object.
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager( activity );
        this.encrypDecryptManager = new EncrypDecryptManager();
    }

    public void presensi(){

        progressDialog = ProgressDialogManager.showProgressDialog( activity, "Proses Presensi","Tunggu Sebentar ..." );
        progressDialog.show();

        try {
            jsonObject.put("versi", versi );
            jsonObject.put("idruang", idruang );
            // The private IP comes from the device at call time, not from the ipakses field.
            jsonObject.put("ipakses", new GetIpAddress(activity).getIPAddress( true ) );
            jsonObject.put("ippublik", ippublik );
            jsonObject.put("lokasi", lokasi );
            // Mock status comes from the session and is sent as the text true or false.
            jsonObject.put("stsfake", String.valueOf(new SessionManager(activity).isMock_location()));
            jsonObject.put("stsjenisabsensi", "1" );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        streams = EncrypDecryptManager.encrypt_value( jsonObject.toString() );
        Log.e(TAG, "presensi: "+jsonObject );

        Perkuliahan service = Network.perkulihan().create( Perkuliahan.class );
        // The call is asynchronous; presensi returns at once and the callbacks run later on the
        // main thread.
        service.getPresensi( sessionManager.getToken(), streams).enqueue( new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter formatter = response.body();
                        // A successful body carries an encrypted streams value; the decrypted JSON
                        // holds the text to show under the key messages.
                        String decrypted = new EncrypDecryptManager().decrypt_value(formatter.getStreams());
                        String invalidToken = new JSONObject( decrypted ).getString("messages");
                        builder = AlertDialogManager.showAlertDialog( activity, invalidToken );
                        builder.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        } );
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        // Error bodies are plain JSON with the text under message, singular. Coba
                        // Lagi only closes the dialog and does not resend.
                        String errorJSON = response.errorBody().string();
                        String message = new JSONObject( errorJSON ).getString("message");
                        builder = AlertDialogManager.showAlertDialog( activity, message );
                        builder.setNegativeButton( "Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        } );
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure( activity, e );
                    if (progressDialog != null && progressDialog.isShowing() ){
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Network errors take the same dialog path as the exceptions above.
                builder = AlertDialogManager.retroOnFailure( activity, t );
                if (progressDialog != null && progressDialog.isShowing() ){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
