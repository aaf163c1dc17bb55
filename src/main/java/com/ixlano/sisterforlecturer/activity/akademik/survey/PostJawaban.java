/*
 * Sends survey data to the server in two calls that share the public fields and one JSONObject.
 * Callers set the public fields, then call post_jawaban to send one answer or selesai_Survey to
 * close a category. Each call puts its keys into the shared object, encrypts the object's text
 * with EncryptDencryptHelper and sends it with the session token through SurveyApi. Because the
 * object is never cleared, keys from an earlier call on the same instance are sent again by later
 * calls.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.SurveyApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostJawaban {
    /**
     * These fields are read only when a send method runs, so they must be set before the call.
     */
    public String idPertanyaan;
    public String idPilihanJawaban;
    public String jawabanEssay;
    public String kdkategori;
    public String periode;
    public String thnAkademik;
    public String longLat;

    private Activity activity;
    private JSONObject jsonObject;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;

    public PostJawaban(Activity activity)
    {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
        // post_jawaban never shows this dialog, and selesai_Survey replaces it with one from
        // ProgressDialogManager.
        progressDialog = new ProgressDialog(activity);
    }


    public void post_jawaban()
    {
        try {
            // JSONObject.put with a null value removes the key, so an unset field is left out of
            // the payload, even if an earlier call had set it.
            jsonObject.put("idpertanyaan", idPertanyaan);
            jsonObject.put("idpilihanjawaban", idPilihanJawaban);
            jsonObject.put("jawaban", jawabanEssay);
            jsonObject.put("thnakademik", thnAkademik);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole shared object is encrypted, including keys left from any earlier
        // selesai_Survey call.
        String encry_data = new EncryptDencryptHelper().getEncrypt(jsonObject.toString());


        Network.akademik()
                .create(SurveyApi.class)
                .post_jawaban(sessionManager.getToken(), encry_data)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if(response.isSuccessful())
                            {
                                // On success nothing is shown and the activity stays open; the
                                // body is read but not used.
                                JSONFormatter data = response.body();
                            }else{
                                // The error body must be JSON with a "message" key. Otherwise the
                                // parse throws, the catch only logs it, and no alert appears.
                                String error_message = new JSONObject(response.errorBody().string()).getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, error_message);
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closing the error alert also finishes the activity that
                                        // asked for the send.
                                        activity.finish();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Only an alert from AlertDialogManager.retroOnFailure follows a send
                        // failure; the activity is not finished here.
                        builder=AlertDialogManager.retroOnFailure(activity, t);
                    }
                });
    }



    /**
     * Closes a category: shows a progress dialog and sends the category, period, year and
     * location. Every outcome path closes the dialog, and success or a server error finishes the
     * activity once the user closes the alert.
     */
    public void selesai_Survey()
    {
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Mengirim data ...", "Tunggu Sebentar ...");
        progressDialog.show();
        try {
            jsonObject.put("kdkategori", kdkategori);
            jsonObject.put("periode", periode);
            // Overwrites any year left by post_jawaban; the key is the same.
            jsonObject.put("thnakademik", thnAkademik);
            // Sent under the key "lokasi" exactly as the caller formatted longLat.
            jsonObject.put("lokasi", longLat);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encry_data = new EncryptDencryptHelper().getEncrypt(jsonObject.toString());


        Network.akademik()
                .create(SurveyApi.class)
                .selesai_survey(sessionManager.getToken(), encry_data)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if(response.isSuccessful())
                            {
                                JSONFormatter data = response.body();

                                // The alert shows the server's message from the body; pressing OKE
                                // finishes the activity.
                                builder = AlertDialogManager.showAlertDialog(activity, data.getMessage());
                                builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.finish();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();

                                progressDialog.dismiss();
                            }else{
                                String error_message = new JSONObject(response.errorBody().string()).getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, error_message);
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.finish();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // A parse failure closes the dialog but shows no alert, so the user
                            // sees only the dialog go away.
                            if(progressDialog != null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        builder=AlertDialogManager.retroOnFailure(activity, t);
                        // Dismiss the progress dialog if it is still showing
                        if(progressDialog != null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                });
    }



}
