/*
 * Searches users on the messenger service and fills the activity's rc_list_user list with the
 * results. Callers set message, which holds the search term, and code, and then call getUser. The
 * term is wrapped in JSON, encrypted, and sent with the session token. The reply's streams field
 * is decrypted, its "data" array is turned into UserRooms models, and a new SearchUserAdapter is
 * installed. Server errors are shown in an alert dialog, and other failures go to
 * AlertDialogManager.retroOnFailure.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.chat.Mesengger;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.room.UserRooms;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchUserHandler {
    //---CONST MAIN---//
    private static Bundle mBundleRecyclerViewState;
    private final String KEY_RECYCLER_STATE = "recycler_add_state";
    /**
     * message is the search term and must be set before getUser is called.
     */
    public String json, streams, message, nim;
    private Activity activity;
    private UserRooms searchchatModel;
    private ArrayList<UserRooms> arrayList;
    private RecyclerView rc_add_user;
    private RecyclerView recyclerView;
    /**
     * Reused across calls, so "term" is overwritten on each search instead of piling up.
     */
    private JSONObject jsonObject;
    //---OBJECT LAIN---//
    private MaterialAlertDialogBuilder builder;

    /**
     * Passed unchanged to every adapter this handler creates; it selects which screen that adapter
     * refreshes.
     */
    public int code;

    public SearchUserHandler(Activity activity) {
        this.activity = activity;
        this.jsonObject = new JSONObject();
        mBundleRecyclerViewState = new Bundle();
    }

    public void getUser(){
        // A null or empty term returns at once: no request is sent and the list is left as it is.
        if (TextUtils.isEmpty(message)){
            Log.i("Constraints", "sendMessage:2 ");
            return;
        }
        try {
            //search term
            jsonObject.put("term", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Enkripsi data sebelum dijadikan request body
        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
        // The whole JSON text, for example {"term":"ana"}, is encrypted and sent as the request
        // body string.
        String requestBody = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Call<JSONFormatter> call;
        call = Network.messenger().create(Mesengger.class).getSearchUser(
                new SessionManager(activity).getToken(), requestBody);

        // Asynchronous: the callbacks run later on the main thread, so the views can be changed
        // directly inside them.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONFormatter abc = response.body();
                        //---Decrypt data---//
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The decrypted text must be a JSON object with a "data" array; each
                        // element needs the strings "idpersonal", "users" and "nim".
                        String streams = encrypDecryptManager.decrypt_value(abc.getStreams());
                        recyclerView = activity.findViewById(R.id.rc_list_user);
                        JSONObject jsonObject = new JSONObject(streams);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        arrayList = new ArrayList<>();
                        // getJSONArray throws rather than returning null, so in practice only an
                        // empty array takes the branch that hides the list.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JSpersonal = jsonArray.getJSONObject(i);
                                final String Jpersonal = JSpersonal.getString("idpersonal");
                                // The display name comes from the "users" key.
                                final String Jnama = JSpersonal.getString("users");
                                final String Jnim = JSpersonal.getString("nim");
                                searchchatModel = new UserRooms();
                                searchchatModel.setIdpersonal(Jpersonal);
                                searchchatModel.setNama(Jnama);
                                searchchatModel.setNim(Jnim);
                                arrayList.add(searchchatModel);
                            }

                            // A new adapter replaces the previous one on every reply; checked
                            // state is not carried on the models but is restored from SQLite when
                            // each row binds.
                            SearchUserAdapter adapter = new SearchUserAdapter(activity, code);
                            adapter.addItem(arrayList);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        // An error body is expected to be JSON with a "message" field; the
                        // dialog's "Coba Lagi" button only dismisses it.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialog, which) -> dialog.dismiss());
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decryption, parsing or missing-key errors all end here.
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Network-level failures, where no response arrived, are passed to the same
                // helper.
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }
}
