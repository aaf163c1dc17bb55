/*
 * Sends one unblock request for the id in the public id field, which callers must set before they
 * call set_unblock. The body is a JSON object with the key idblock, encrypted as a whole and
 * posted with the session token. The reply arrives asynchronously on the Retrofit callback. On
 * success the list is reloaded through ListBlockHandler and the server message is shown as a
 * toast. Server errors, unreadable replies and network failures each end in a dialog.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixlano.sisterforlecturer.config.endpoint.chat.Mesengger;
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

public class BlockUserHandler {
    private Activity activity;
    private JSONObject jsonObject;
    private ProgressDialog pd;

    /**
     * Read only by set_unblock. If it is null, Android's JSONObject.put removes the idblock key
     * instead of storing a value, so the request is sent without that key.
     */
    public String id;

    public BlockUserHandler(Activity activity) {
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    public void set_unblock() {
        try {
            jsonObject.put("idblock", this.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON string is encrypted, so every key must be in the object before this
        // point.
        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String enc = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Network.messenger().create(Mesengger.class)
                .setUnblock(new SessionManager(this.activity).getToken(), enc)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONFormatter formatter = response.body();
                                // The reload starts before the toast and runs whether or not the
                                // body is null, so every successful unblock refreshes the list.
                                ListBlockHandler listBlockHandler = new ListBlockHandler(activity);
                                listBlockHandler.list_user_block();
                                if (formatter != null) {
                                    String pesan = formatter.getMessage();
                                    Toast.makeText(activity, pesan, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Error bodies are expected to be JSON with a "message" field.
                                // Anything else ends in the catch below, which logs and shows a
                                // failure dialog.
                                ResponseBody body = response.errorBody();
                                JSONObject obj = new JSONObject(body.string());
                                String message = obj.getString("message");
                                AlertDialogManager.showAlertDialog(activity, message)
                                        .setPositiveButton("Tutup", (i, d) -> i.dismiss())
                                        .show();
                            }
                        } catch (Exception e) {
                            // This also catches a null errorBody, because body.string() then
                            // throws NullPointerException.
                            e.printStackTrace();
                            AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Reached when no HTTP response arrives, for example when the connection
                        // fails. t.getMessage() may be null.
                        AlertDialogManager.Dialog_WithoutTitle_Fail(activity, t.getMessage());
                    }
                });
    }
}
