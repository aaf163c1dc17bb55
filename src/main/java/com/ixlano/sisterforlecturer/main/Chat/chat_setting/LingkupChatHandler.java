/*
 * Loads a list of options and the currently chosen option from the server, shows them in a
 * single-choice dialog and posts the user's pick back. AlertDialogLingkup starts two independent
 * requests. set_data fills datas with option labels and values with their ids, index for index,
 * and set_values stores the current choice in select. The shared counter pendingReplies lets
 * whichever reply comes second open the dialog through getDatas. Each request sends the session
 * token, and successful replies carry an encrypted stream whose decrypted JSON has a data field.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.chat.Mesengger;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class implements Lingkup_Chat so it can pass itself as the callback to set_data and
 * set_values.
 */
public class LingkupChatHandler implements Lingkup_Chat {
    Activity activity;
    /**
     * Option ids from set_data, aligned with datas by index. getDatas sends values[which] for the
     * item the user picks.
     */
    String[] values;
    /**
     * The current choice as a number. getDatas checks item select-1, so a value of 1 marks the
     * first item.
     */
    int select;
    private String id;
    private String[] datas;
    /**
     * Shared by set_update and getDatas. Each put replaces the permission key, and no other key is
     * ever written to this object.
     */
    private JSONObject jsonObject;
    /**
     * The number of replies still awaited from AlertDialogLingkup. A value of 0 means set_data or
     * set_values was called on its own.
     */
    private int pendingReplies;

    public LingkupChatHandler(Activity activity) {
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    /**
     * The two requests are independent, so their replies can arrive in either order. The later
     * reply calls getDatas, which opens a dialog.
     */
    public void AlertDialogLingkup() {
        // Set before either request is enqueued. Example: if set_values answers first, it takes
        // the count from 2 to 1 and only stores select; set_data then takes it from 1 to 0 and
        // opens the dialog with that select. In the reverse order, set_values makes the last step
        // and opens the dialog with datas already filled.
        pendingReplies = 2;
        set_data(LingkupChatHandler.this);
        set_values(LingkupChatHandler.this);
    }

    public void set_data(Lingkup_Chat lingkup_chat) {
        // No payload is sent, only an empty string together with the session token.
        Network.messenger().create(Mesengger.class)
                .getPermission(new SessionManager(this.activity).getToken(), "")
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONFormatter formatter = response.body();
                                EncrypDecryptManager decryptManager = new EncrypDecryptManager();
                                // A null body or a failed decrypt throws inside the try and is
                                // reported through retroOnFailure.
                                String message = decryptManager.decrypt_value(formatter.getStreams());

                                JSONObject jsonObject = new JSONObject(message);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // Both arrays are replaced on every reply, so a later call
                                // discards the earlier options.
                                datas = new String[jsonArray.length()];
                                values = new String[jsonArray.length()];

                                // With an empty array, neither the counter nor the dialog is
                                // touched.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++){
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String id = object.getString("id");
                                        String permission = object.getString("permission");

                                        datas[i] = permission;
                                        values[i] = id;
                                    }
                                    if (lingkup_chat != null){
                                        // A count of 0 means set_data ran on its own, so the
                                        // dialog opens with select 0. That gives a checked index
                                        // of -1, which leaves every item unchecked.
                                        if (pendingReplies == 0) {
                                            lingkup_chat.getDatas(datas, 0);
                                        } else if (--pendingReplies == 0) {
                                            lingkup_chat.getDatas(datas, select);
                                        }
                                    }
                                }
                            } else {
                                ResponseBody body = response.errorBody();
                                JSONObject jsonObject = new JSONObject(body.string());
                                String error = jsonObject.getString("message");

                                AlertDialogManager.showAlertDialog(LingkupChatHandler.this.activity, error)
                                        .setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialogInterface, i) -> dialogInterface.dismiss())
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.retroOnFailure(LingkupChatHandler.this.activity, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // A network failure here skips the counter step, so the dialog of an
                        // AlertDialogLingkup round does not open.
                        Log.e("TAG", "Error set_data()");
                        AlertDialogManager.Dialog_WithoutTitle_Fail(LingkupChatHandler.this.activity, t.getMessage());
                    }
                });
    }

    /**
     * Posts an option id directly, without the dialog. The id is stored under the permission key
     * and, after a successful reply, parsed into select; for example, "3" sets select to 3.
     */
    public void set_update(String value) {

        try {
            jsonObject.put("permission", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        String enc = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Network.messenger().create(Mesengger.class)
                .getPermissionUpdate(new SessionManager(this.activity).getToken(), enc)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONFormatter formatter = response.body();
                                EncrypDecryptManager decryptManager = new EncrypDecryptManager();
                                String message = decryptManager.decrypt_value(formatter.getStreams());

                                JSONObject jsonObject = new JSONObject(message);
                                // The result is discarded. The call only checks that the decrypted
                                // reply has a data field and throws into the catch if it does not.
                                jsonObject.getString("data");
                                // value must be a decimal integer string. Otherwise
                                // Integer.valueOf throws and the failure is reported.
                                select = Integer.valueOf(value);

                                String pesan = formatter.getMessage();
                                Toast.makeText(LingkupChatHandler.this.activity, pesan, Toast.LENGTH_SHORT).show();
                            } else {
                                ResponseBody body = response.errorBody();
                                JSONObject jsonObject = new JSONObject(body.string());
                                String error = jsonObject.getString("message");

                                AlertDialogManager.showAlertDialog(LingkupChatHandler.this.activity, error)
                                        .setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialogInterface, i) -> dialogInterface.dismiss())
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.retroOnFailure(LingkupChatHandler.this.activity, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        Log.e("TAG", "Error set_update()");
                        AlertDialogManager.Dialog_WithoutTitle_Fail(LingkupChatHandler.this.activity, t.getMessage());
                    }
                });
    }

    public void set_values(Lingkup_Chat lingkup_chat) {
        Network.messenger().create(Mesengger.class)
                .getPermissionValue(new SessionManager(this.activity).getToken(), "")
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONFormatter formatter = response.body();
                                EncrypDecryptManager decryptManager = new EncrypDecryptManager();
                                String message = decryptManager.decrypt_value(formatter.getStreams());

                                JSONObject jsonObject = new JSONObject(message);
                                String data = jsonObject.getString("data");
                                // data must be a decimal integer string. For example, "2" sets
                                // select to 2, and getDatas later checks the item at index 1. Any
                                // other value throws into the catch, and the dialog does not open.
                                select = Integer.valueOf(data);

                                // When the count is 0 (a standalone call), the dialog opens at
                                // once with whatever datas holds; in an AlertDialogLingkup round,
                                // only the reply that brings the count to 0 opens it. The
                                // short-circuit on the first test keeps the count from going below
                                // 0 on standalone calls.
                                if (lingkup_chat != null && (pendingReplies == 0 || --pendingReplies == 0)){
                                    lingkup_chat.getDatas(datas, select);
                                }
                            } else {
                                ResponseBody body = response.errorBody();
                                JSONObject jsonObject = new JSONObject(body.string());
                                String error = jsonObject.getString("message");

                                AlertDialogManager.showAlertDialog(LingkupChatHandler.this.activity, error)
                                        .setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialogInterface, i) -> dialogInterface.dismiss())
                                        .show();
                            }
                        } catch (Exception e) {
                            // A parse failure here also skips the counter step.
                            e.printStackTrace();
                            AlertDialogManager.retroOnFailure(LingkupChatHandler.this.activity, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        Log.e("TAG", "Error set_values()");
                        AlertDialogManager.Dialog_WithoutTitle_Fail(LingkupChatHandler.this.activity, t.getMessage());
                    }
                });
    }

    @Override
    public void getDatas(String[] datas, int select) {
        this.select = select;
        new MaterialAlertDialogBuilder(this.activity)
                .setTitle("Pilih lingkup chat anda")
                .setSingleChoiceItems(datas, select-1, (dialog, which) -> {

                    try {
                        jsonObject.put("permission", values[which]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                    String enc = encrypDecryptManager.encrypt_value(jsonObject.toString());

                    Network.messenger().create(Mesengger.class)
                            .getPermissionUpdate(new SessionManager(activity).getToken(), enc)
                            .enqueue(new Callback<JSONFormatter>() {
                                @Override
                                public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                                    try {
                                        if (response.isSuccessful()) {
                                            JSONFormatter formatter = response.body();
                                            EncrypDecryptManager decryptManager = new EncrypDecryptManager();
                                            String message = decryptManager.decrypt_value(formatter.getStreams());

                                            JSONObject jsonObject = new JSONObject(message);
                                            jsonObject.getString("data");
                                            // select follows the id that was sent, not the
                                            // position tapped: picking index 0 when its id is "5"
                                            // sets select to 5. An id that is not numeric throws
                                            // here, so the toast and dismiss are skipped and the
                                            // failure is reported.
                                            LingkupChatHandler.this.select = Integer.valueOf(values[which]);

                                            String pesan = formatter.getMessage();
                                            Toast.makeText(LingkupChatHandler.this.activity, pesan, Toast.LENGTH_SHORT).show();
                                            // The dialog is dismissed only after the server
                                            // confirms, so a failed update leaves it open for
                                            // another choice.
                                            dialog.dismiss();
                                        } else {
                                            // Error bodies must be JSON with a "message" field.
                                            // Otherwise the catch below reports the exception.
                                            ResponseBody body = response.errorBody();
                                            JSONObject jsonObject = new JSONObject(body.string());
                                            String error = jsonObject.getString("message");

                                            AlertDialogManager.showAlertDialog(LingkupChatHandler.this.activity, error)
                                                    .setPositiveButton("Ok", (DialogInterface.OnClickListener) (dialogInterface, i) -> dialogInterface.dismiss())
                                                    .show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AlertDialogManager.retroOnFailure(LingkupChatHandler.this.activity, e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JSONFormatter> call, Throwable t) {
                                    Log.e("TAG", "Error set_update()");
                                    AlertDialogManager.Dialog_WithoutTitle_Fail(LingkupChatHandler.this.activity, t.getMessage());
                                }
                            });
                })
                .show();
    }
}
