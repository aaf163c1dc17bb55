/*
 * Sends a profile photo to the authentication service and, once the server confirms, stores the
 * returned photo and shows it on screen. The caller fills the public foto field and then calls
 * uploadFoto. uploadFoto wraps the photo as a JSON object with a photo key, passes its text
 * through encrypt_value, and posts it with the session token while a progress dialog is shown. On
 * success the reply's streams are decrypted into the data field. Only when the user presses OK is
 * that data string saved to the session and drawn by setFoto into the image_profile view. Every
 * outcome, including a network failure, closes the progress dialog and shows a dialog.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.authentikasi.Authentikasi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.HeaderView;
import com.ixlano.sisterforlecturer.menu.Setting;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFotoProfil {
    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    /**
     * jsonObject is built once and reused, so each upload overwrites its photo key; data keeps the
     * decrypted reply until the OK handler reads it later.
     */
    private JSONObject jsonObject, data;
    private HeaderView headerView;
    private Setting setting;

    /**
     * Must be set by the caller before uploadFoto, which sends it as the photo value.
     */
    public String foto;
    public String streams;

    public UploadFotoProfil (Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionManager(activity);
        this.jsonObject = new JSONObject();
        this.encrypDecryptManager = new EncrypDecryptManager();
        this.headerView = new HeaderView(activity);
        this.setting = new Setting();
    }

    public void uploadFoto(){
        // Replaces the dialog made in the constructor with the one from ProgressDialogManager;
        // every branch of both callbacks dismisses it.
        this.progressDialog = ProgressDialogManager.showProgressDialog(activity,"Tunggu Sebentar","Sedang Mengunggah Foto ...");
        progressDialog.show();
        try {
            jsonObject.put("photo", foto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Network.autentikasi().create(Authentikasi.class).uploadPhoto(sessionManager.getToken(), streams).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try{
                    JSONFormatter jsonFormatter = response.body();
                    if(response.isSuccessful()){
                        // If body() is null, the call on jsonFormatter throws and control drops to
                        // the catch below, which shows the generic failure dialog.
                        String decrypted = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());
                        data = new JSONObject(decrypted);
                        builder = AlertDialogManager.showAlertDialog(activity, jsonFormatter.getMessage());
                        // The session and the on-screen photo change only when OK is pressed, so a
                        // dialog closed any other way leaves both as they were.
                        builder.setPositiveButton("OK",((dialogInterface, i) -> {
                            try {
                                sessionManager.foto = data.getString("data");
                                sessionManager.updateFoto();
                                setFoto(data.getString("data"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }));
                        builder.show();
                        progressDialog.dismiss();
                    }else{
                        ResponseBody responseBody = response.errorBody();
                        // The error body is read as JSON with a message key; any other body throws
                        // and ends in the catch below.
                        String Message = new JSONObject(responseBody.string()).getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, Message);
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                    builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, "Gagal Mengunggah Foto");
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Reached when no HTTP response exists, such as when there is no connection, so
                // only the Throwable can be reported.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * An empty string shows the ic_user_chat placeholder, otherwise the decoded bitmap. Decoding
     * runs before that check, so an invalid Base64 string makes Base64.decode throw
     * IllegalArgumentException, which the catch in the OK handler absorbs.
     */
    private void setFoto(String string_foto){
        CircularImageView imagePortrait = activity.findViewById(R.id.image_profile);
        byte[] foto  =  Base64.decode(string_foto, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(foto, 0, foto.length);
        imagePortrait.setBorderWidth(0);
        if (string_foto.equals("")) {
            Glide.with(activity)
                    .load(R.drawable.ic_user_chat )
                    .into(imagePortrait);
        }else {
            Glide.with(activity)
                    .load(bitmap)
                    .into(imagePortrait);
        }
    }
}
