/*
 * Connects the new-complaint screen to the helpdesk service with two asynchronous calls: one loads
 * the topic list into the spinner, and the other encrypts and posts a complaint. initAduanBaru
 * decrypts the response stream and parses it as a JSON array of topic_id/topic pairs. It fills the
 * spinner with topic names and writes the chosen topic's id into a TextView. SendAduan reads
 * topikId, subjek and message, which the caller must assign first, then builds a JSON body,
 * encrypts it and posts it with the session token. Both calls show a progress dialog before
 * enqueuing and dismiss it on every success, error-body, exception and failure path.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.helpdesk.HelpDesk;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AduanBaruHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    private EncrypDecryptManager encrypDecryptManager;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    /**
     * Encrypted request body most recently built by SendAduan.
     */
    private String stream;
    /**
     * Topic names in server order; index i matches index i of topikid_list, so a spinner position
     * maps straight to a topic id.
     */
    List<String> listSpinner;
    private ListTopic listTopic;
    /**
     * topikId, subjek and message are read by SendAduan and must be set before it is called;
     * AduanBaruView.sendAduan fills them from the form.
     */
    public String subjek;
    public String message;
    public String topikId;
    /**
     * Request body built by SendAduan; it is created once per handler, so repeated sends on the
     * same instance overwrite the same keys.
     */
    private JSONObject jsonObject;
    private String json;

    /**
     * The default progress dialog made here is replaced by a styled one from ProgressDialogManager
     * before either request is shown.
     */
    public AduanBaruHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrypDecryptManager = new EncrypDecryptManager();
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
    }

    /**
     * Loads the complaint topics asynchronously; the spinner stays empty until the Retrofit
     * callback fills it.
     */
    public void initAduanBaru(){
        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Memuat Data", "Tunggu Sebentar ...");
        progressDialog.show();
        Network.helpdesk().create(HelpDesk.class).getTopic(sessionManager.getToken()).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    // A fresh view wrapper works here because its getters look up the spinner and
                    // id TextView in the activity on each call, so they return the same widgets
                    // that init bound.
                    AduanBaruView aduanBaruView = new AduanBaruView(activity);
                    if (response.isSuccessful()) {
                        JSONFormatter timetables = response.body();
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The topic list arrives encrypted inside the stream field of the
                        // JSONFormatter and must be decrypted before it can be parsed.
                        final String hasil = encrypDecryptManager.decrypt_value(timetables.getStreams());
                        //ini spinner
                        listSpinner = new ArrayList<>();
                        List<String> topikid_list = new ArrayList<>();

                        // A trimmed result of exactly two characters, such as an empty array "[]",
                        // counts as no topics: the dialog is dismissed and the spinner stays
                        // empty.
                        if(hasil.trim().length() != 2){
                            JSONArray jsonArray = new JSONArray(hasil);
                            for (int i = 0; i<jsonArray.length();i++){
                                final String topic_id = jsonArray.getJSONObject(i).getString("topic_id");
                                final String topic = jsonArray.getJSONObject(i).getString("topic");

                                // The id and the name are appended in the same pass, which keeps
                                // both lists index-aligned.
                                topikid_list.add(topic_id);

                                listTopic = new ListTopic();
                                listTopic.setTopic_id(topic_id);
                                listTopic.setTopic(topic);

                                listSpinner.add(listTopic.getTopic());
                                ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_item_white,listSpinner);
                                adapter.setDropDownViewResource(R.layout.spinner_item_topic);
                                aduanBaruView.getSpinner_topikaduan().setAdapter(adapter);
                                // On selection, the id at the same position is copied into
                                // tv_topicid; for example, picking the second name writes the
                                // topic_id of the second array element, which sendAduan later
                                // reads as topikId.
                                aduanBaruView.getSpinner_topikaduan().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        parent.setSelection(position);
                                        try{
                                            aduanBaruView.getTv_topicid().setText(topikid_list.get(position));
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                            progressDialog.dismiss();
                        } else{
                            progressDialog.dismiss();
                        }

                    } else {
                        // A non-2xx reply is expected to carry a JSON error body with a message
                        // field; if the body isn't JSON or lacks that field, getString throws and
                        // the catch below shows the generic failure dialog.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String cuk = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, cuk);
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    progressDialog.dismiss();
                }

            }
            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder =  AlertDialogManager.retroOnFailure(activity,t);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the plaintext JSON with the keys topicId, subject and message, encrypts it and posts
     * it under the session token.
     */
    public void SendAduan(){
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Mengirim Aduan", "Tunggu sebentar");
        progressDialog.show();

        // Errors from put are only printed, so the request is still sent with whichever keys were
        // set.
        try{
            jsonObject.put("topicId", topikId);
            jsonObject.put("subject", subjek);
            jsonObject.put("message", message);
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.e("KIRIM ", "> " + jsonObject.toString());

        // The whole JSON text is encrypted into one string, which is sent together with the
        // session token.
        stream = encrypDecryptManager.encrypt_value(jsonObject.toString());

        Network.helpdesk().create(HelpDesk.class).postAduan(sessionManager.getToken(), stream).enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try{
                    if (response.isSuccessful()) {
                        JSONFormatter jsonFormatter = response.body();
                        String message = jsonFormatter.getMessage();

                        // On success, the server's message is shown, and pressing Ok both closes
                        // the dialog and finishes the activity.
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Ok",((dialog,which)->{
                            dialog.dismiss();
                            activity.finish();
                        }));
                        builder.show();

                        progressDialog.dismiss();
                    }else{
                        // Error bodies are handled the same way as in the topic load: the message
                        // field is shown, and a body that isn't JSON or lacks the field falls
                        // through to the catch.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String jawaban = jsonObject.getString("message");

                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, jawaban);
                        progressDialog.dismiss();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }

}
