/*
 * Reads and changes the user's chat permission settings through the Mesengger endpoint and shows
 * the results in the activity's rc_switch RecyclerView. Every call sends the session token, and
 * every successful reply carries an encrypted streams field that is decrypted with
 * EncrypDecryptManager and parsed as JSON with a data member. set_data lists the permission
 * options, set_values reads the current choice and hands it to a KodePilihan callback, and
 * getDatas sends idPermission as an encrypted update and then reloads the list through set_data.
 * list_user_block fills the same RecyclerView with a header row followed by one row per blocked
 * user. All calls are asynchronous, so the activity's layout must still contain rc_switch when a
 * reply arrives.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.chat.Mesengger;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance is bound to one activity, which supplies the session, the views looked up in the
 * callbacks and the context for dialogs and toasts.
 */
public class LingkupChatHandler2 {

    private static final String TAG = "LingkupChatHandler2";
    private Activity activity;
    /**
     * Parallel arrays rebuilt by set_data on each successful reply: index i holds the permission
     * text and the id of the i-th entry in the data array.
     */
    private String[] datas, values;
    private int select;

    /**
     * Rows handed to LingkupAdapter by set_data; each successful reply replaces the list with a
     * new one instead of clearing the old one.
     */
    private List<LingkupModel> itemList;

    private LingkupModel item;

    private Switch bt_switch;
    private LinearLayout linearLayout;
    /**
     * Request body for getDatas, created once in the constructor; each call overwrites its
     * permission key, so repeated updates reuse the same object.
     */
    private JSONObject jsonObject;

    /**
     * Last value read by set_values from the data member; it stays null until that call has
     * succeeded at least once.
     */
    public String dataPilih;

    private KodePilihan kodePilihan;

    /**
     * idPermission must be set by the caller before getDatas, because it is the only value written
     * into the update body.
     */
    public  String id,idPermission;




    public LingkupChatHandler2(Activity activity) {
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }

    /**
     * Starts the permission list load and returns at once; the rows appear only when the
     * asynchronous reply arrives.
     */
    public void lingkupChat() {
        set_data();
    }

    private void set_data() {
        Mesengger messenger = Network.messenger().create(Mesengger.class);
        SessionManager sessionManager = new SessionManager(activity);
        // The list request sends an empty data string, so the server receives nothing beyond the
        // token.
        String data = "";
        messenger.getPermission(sessionManager.getToken(), data).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {

                        new LinearLayout(activity).setOrientation(LinearLayout.VERTICAL);

                        JSONFormatter jsonFormatter = response.body();

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // Decrypting the streams field gives JSON text whose data member is an
                        // array of objects, each holding an id and a permission.
                        String data = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        List<LingkupModel> modelList = new ArrayList<>();
                        // Both arrays are sized to the reply, so a data array of three entries
                        // gives datas and values of length 3, filled at indexes 0 to 2 by the
                        // loop.
                        datas = new String[jsonArray.length()] ;
                        values = new String[jsonArray.length()];
                        itemList = new ArrayList<>();
                        // When the array is empty, nothing is bound, so the RecyclerView keeps
                        // whatever adapter and visibility it had before.
                        if (null != jsonArray && jsonArray.length() > 0) {
                            for (int position = 0; position < jsonArray.length(); position++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(position);

                                // getString throws when an entry lacks id or permission; the catch
                                // block below then skips the whole binding, so no partial list is
                                // shown.
                                String id = jsonObject1.getString("id");
                                String permission = jsonObject1.getString("permission");


                                datas[position] = permission;
                                values[position] = id;

                                itemList.add(new LingkupModel(LingkupModel.ITEM, id, permission));
                            }

                            // The view is looked up on every reply rather than cached, so each
                            // reload binds a fresh adapter to the RecyclerView that is currently
                            // in the layout.
                            RecyclerView rc_switch = activity.findViewById(R.id.rc_switch);
                            LingkupAdapter adapter = new LingkupAdapter(activity, itemList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

                            rc_switch.setVisibility(View.VISIBLE);
                            rc_switch.setHasFixedSize(true);
                            rc_switch.setLayoutManager(linearLayoutManager);
                            rc_switch.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Error bodies are read as plain JSON with a message field, not as an
                        // encrypted stream; the message is shown in a dialog whose Ok button only
                        // closes it.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject err = new JSONObject(responseBody.string());
                        String msg_err = err.getString("message");

                        AlertDialogManager.showAlertDialog(activity, msg_err).setPositiveButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).show();
                    }
                } catch (Exception e) {
                    // Decryption and parse errors, including a null body or a missing key, are
                    // only printed, so the user sees no change and no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable e) {
                Log.e("TAG" + "", "Error set_data()");
                // onFailure covers transport errors such as a lost connection or a timeout, and
                // shows the throwable's message in a failure dialog.
                AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());
            }
        });
    }

    /**
     * Asks the server for the currently selected permission. The result is stored in dataPilih and
     * passed to pilihan.getKode; with a null pilihan it is only stored.
     */
    public void set_values(KodePilihan pilihan) {

        Mesengger messenger = Network.messenger().create(Mesengger.class);
        SessionManager sessionManager = new SessionManager(activity);
        String data = "";
        messenger.getPermissionValue(sessionManager.getToken(), data).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        String data = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        JSONObject jsonObject = new JSONObject(data);
                        // Here data is read as a single string, unlike the array read by set_data.
                        dataPilih = jsonObject.getString("data");
                        if (pilihan!= null)
                        {
                            pilihan.getKode(dataPilih);
                        }

                    } else {
                        ResponseBody responseBody = response.errorBody();
                        JSONObject err = new JSONObject(responseBody.string());
                        String msg_err = err.getString("message");

                        AlertDialogManager.showAlertDialog(activity, msg_err).setPositiveButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable e) {
                Log.e("TAG" + "", "Error set_values()");
                AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());
            }
        });

    }

    /**
     * Sends the current idPermission as an encrypted update. On success it starts a reload through
     * set_data and shows the plain message field of the reply as a toast.
     */
    public void getDatas() {
        try {
            jsonObject.put("permission", idPermission);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        Log.e("UPDATE > ", jsonObject.toString());

        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        // The body is encrypted before the call, so it travels only in encrypted form as the data
        // parameter.
        String data = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Mesengger messenger = Network.messenger().create(Mesengger.class);
        SessionManager sessionManager = new SessionManager(activity);
        messenger.getPermissionUpdate(sessionManager.getToken(), data).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        String data = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        JSONObject jsonObject = new JSONObject(data);
                        // getString still throws when the decrypted reply has no data member, and
                        // that skips both the reload and the toast.
                        String res = jsonObject.getString("data");
                        String msg = jsonFormatter.getMessage();
                        // The reload is only started here, so the toast appears before the
                        // refreshed list arrives.
                        set_data();
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        JSONObject err = new JSONObject(responseBody.string());
                        String msg_err = err.getString("message");

                        AlertDialogManager.showAlertDialog(activity, msg_err).setPositiveButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable e) {
                Log.e("TAG" + "", "Error set_update()");
                AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());

            }
        });
    }

    /**
     * Loads the blocked users into rc_switch: the first row is a HEADER model with the title
     * Blokir, followed by one ITEM model per user built from id, nama and nim.
     */
    public void list_user_block() {
        Mesengger messenger = Network.messenger().create(Mesengger.class);
        SessionManager sessionManager = new SessionManager(activity);
        String data = "";
        messenger.getBlockUser(sessionManager.getToken(), data).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        String data = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        List<LingkupModel> modelList = new ArrayList<>();
                        String header = "Blokir";
                        // The header goes in before the loop so it sits at adapter position 0; two
                        // blocked users give the adapter three rows.
                        modelList.add(new LingkupModel(LingkupModel.HEADER, header));
                        // An empty array binds nothing, so the header is never shown on its own.
                        if (null != jsonArray && jsonArray.length() > 0) {
                            for (int position = 0; position < jsonArray.length(); position++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(position);

                                String id = jsonObject1.getString("id");
                                String nama = jsonObject1.getString("nama");
                                String nim = jsonObject1.getString("nim");
                                modelList.add(new LingkupModel(LingkupModel.ITEM, id, nama, nim));
                            }

                            RecyclerView rc_switch = activity.findViewById(R.id.rc_switch);
                            LingkupAdapter adapter = new LingkupAdapter(activity, modelList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

                            rc_switch.setVisibility(View.VISIBLE);
                            rc_switch.setHasFixedSize(true);
                            rc_switch.setLayoutManager(linearLayoutManager);
                            rc_switch.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            rc_switch.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ResponseBody responseBody = response.errorBody();
                        JSONObject err = new JSONObject(responseBody.string());
                        String msg_err = err.getString("message");

                        AlertDialogManager.showAlertDialog(activity, msg_err).setPositiveButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable e) {
                AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());
            }
        });
    }
}
