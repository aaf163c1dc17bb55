/*
 * Loads the current user's blocked contacts from the server and shows them in the given activity's
 * rc_kontak_block RecyclerView. list_user_block shows a progress dialog, sends the session token
 * with an empty data string, decrypts the streams field of the reply and builds one
 * SearchChatModel per entry from id, nama and nim for BlockUserAdapter. An empty result hides the
 * list, and the success, error, exception and failure branches each close the progress dialog.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.chat.Mesengger;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchChatModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListBlockHandler {
    private Activity activity;
    private RecyclerView rc_block_user;
    private JSONObject jsonObject;
    /**
     * Kept as a field so that every callback branch can close the dialog that list_user_block
     * opened.
     */
    private ProgressDialog progressDialog;

    public ListBlockHandler(Activity activity) {
        this.activity = activity;
        this.jsonObject = new JSONObject();
    }


    public void list_user_block() {

        // The dialog is shown before the request so it covers the wait; each branch below is
        // responsible for closing it.
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "List kontak", "Memuat data ...");
        progressDialog.show();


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
                        // The view is looked up only after a successful reply, and the same
                        // reference serves both the filled case and the empty case.
                        rc_block_user = activity.findViewById(R.id.rc_kontak_block);
                        List<SearchChatModel> chatModels = new ArrayList<>();
                        // With entries, a new adapter replaces the old one; with none, the list is
                        // set to GONE, so rows from an earlier load do not stay visible.
                        if (null != jsonArray && jsonArray.length() > 0) {
                            for (int position = 0; position < jsonArray.length(); position++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(position);

                                String id = jsonObject1.getString("id");
                                String nama = jsonObject1.getString("nama");
                                String nim = jsonObject1.getString("nim");

                                SearchChatModel chatModel = new SearchChatModel();

                                chatModel.setIdpersonal(id);
                                chatModel.setUsers(nama);
                                chatModel.setNim(nim);

                                chatModels.add(chatModel);
                            }

                            BlockUserAdapter adapter = new BlockUserAdapter(activity, chatModels);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            rc_block_user.setLayoutManager(linearLayoutManager);
                            rc_block_user.setHasFixedSize(true);
                            rc_block_user.setAdapter(adapter);
                            rc_block_user.setVisibility(View.VISIBLE);
                            rc_block_user.setVisibility(View.VISIBLE);
                        }else {
                            rc_block_user.setVisibility(View.GONE);
                        }
                        // Closed only after binding, so the dialog stays up until the rows are
                        // set; if anything above throws, this line is skipped and the catch block
                        // closes it instead.
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        JSONObject err = new JSONObject(responseBody.string());
                        String msg_err = err.getString("message");


                        AlertDialogManager.showAlertDialog(activity, msg_err).setPositiveButton("Ok", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }).show();
                        // The error dialog is shown first and the progress dialog is closed after
                        // it; a throw while reading the error body lands in the catch block, which
                        // closes it there.
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, parse errors here also show the exception's
                    // message; the isShowing check keeps the dialog from being dismissed a second
                    // time.
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable e) {
                // Transport failures show their message, and the progress dialog is closed only if
                // it is still on screen.
                AlertDialogManager.Dialog_WithoutTitle_Fail(activity, e.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
