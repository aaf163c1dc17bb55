/*
 * Searches chat users on the server by the term in message and fills the activity's result list
 * with the matches. getUser wraps the term as {"term": ...}, encrypts that JSON and sends it with
 * the session token. It then decrypts the reply's streams field and turns its data array into
 * SearchChatModel items for a new SearchChatAdapter. The activity must contain my_recycleView and
 * im_no_data, which are looked up only when the reply arrives, and message must be set before
 * getUser is called.
 */
package com.ixlano.sisterforlecturer.main.Chat.search;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchChatHandler {

    private Activity activity;
    /**
     * Built once and reused by every getUser call. put replaces the term key each time, so a
     * request carries only the latest term.
     */
    private JSONObject jsonObject;
    private RecyclerView recyclerView;
    private MaterialAlertDialogBuilder builder;
    private List<SearchChatModel> arrayList;
    private SearchChatModel searchchatModel;

    /**
     * Of these fields, getUser reads only message. The json and nim used below are separate local
     * variables.
     */
    public String message, streams, json, nim;

    public SearchChatHandler(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
    }

    public void getUser() {

        // An empty or null term sends no request and leaves the list as it was; only a log line is
        // written.
        if (TextUtils.isEmpty(message)) {
            Log.i("Constraints", "sendMessage:2 ");
        } else {

            try {

                jsonObject.put("term", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            EncrypDecryptManager enc = new EncrypDecryptManager();
            String jsonS = enc.encrypt_value(jsonObject.toString());

            // Retrofit runs the call in the background and delivers onResponse or onFailure later,
            // so getUser returns before any result is shown.
            Network.messenger().create(Mesengger.class).getSearchUser(new SessionManager(activity).getToken(), jsonS).enqueue(new Callback<JSONFormatter>() {
                @Override
                public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                    try {

                        if (response.isSuccessful()) {

                            JSONFormatter server_res = response.body();

                            EncrypDecryptManager dec = new EncrypDecryptManager();
                            // The encrypted payload sits in streams. After decryption it is JSON
                            // text of the form {"data": [...]}.
                            String json = dec.decrypt_value(server_res.getStreams());

                            recyclerView = activity.findViewById(R.id.my_recycleView);
                            ImageView imageView = activity.findViewById(R.id.im_no_data);

                            JSONObject object = new JSONObject(json);

                            // A missing or non-array "data" throws and ends in the catch, which
                            // shows the no-data image.
                            JSONArray jsonArray = object.getJSONArray("data");

                            // A fresh list is made for each reply, so results from an earlier
                            // search never mix with the new ones.
                            arrayList = new ArrayList<>();

                            if (jsonArray != null && jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // This local shadows the request object field. Each row must
                                    // have string idpersonal, users and nim, or getString throws
                                    // and the catch shows the no-data image.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String idpersonal = jsonObject.getString("idpersonal");
                                    String user = jsonObject.getString("users");
                                    String nim = jsonObject.getString("nim");

                                    searchchatModel = new SearchChatModel();

                                    searchchatModel.setIdpersonal(idpersonal);
                                    searchchatModel.setUsers(user);
                                    searchchatModel.setNim(nim);

                                    arrayList.add(searchchatModel);
                                }

                                // A new adapter and layout manager replace the previous ones on
                                // each search, so the list holds only this reply's rows.
                                SearchChatAdapter adapter = new SearchChatAdapter(activity, arrayList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                recyclerView.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);

                            } else {
                                // An empty data array, for example from a term with zero matches,
                                // hides the list and shows the no-data image instead.
                                recyclerView.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // A non-2xx reply is read as plain JSON, not decrypted. Its message
                            // string becomes the dialog text, and "Coba Lagi" only closes the
                            // dialog without resending.
                            ResponseBody errorBody = response.errorBody();
                            JSONObject jsonObject = new JSONObject(errorBody.string());
                            String msg = jsonObject.getString("message");

                            builder = AlertDialogManager.showAlertDialog(activity, msg);
                            builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> dialogInterface.dismiss());
                            builder.show();
                        }

                    } catch (Exception e) {
                        // Decrypt and parse errors are printed and the no-data image is shown;
                        // the user sees no dialog for them.
                        e.printStackTrace();
                        activity.findViewById(R.id.my_recycleView).setVisibility(View.GONE);
                        activity.findViewById(R.id.im_no_data).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<JSONFormatter> call, Throwable t) {
                    // Network failures are handed to AlertDialogManager, and the list and no-data
                    // image are left as they were.
                    builder = AlertDialogManager.retroOnFailure(activity, t);
                }
            });
        }
    }
}
