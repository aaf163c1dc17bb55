/*
 * Talks to the helpdesk service about one complaint ticket. It loads the ticket's message thread
 * into the screen's RecyclerView, sends a satisfied or not-satisfied status, and posts a reply.
 * All three requests follow the same path: put fields into the shared jsonObject, encrypt its text
 * with EncrypDecryptManager, send it with the session token through a Retrofit HelpDesk call, and
 * handle the result asynchronously. The caller must set the public ticketId, and statusPuasTidak
 * or jawaban where needed, before calling a method. After the user confirms the server's message,
 * both senders reload the thread through getDetailAduan, except for status "6", which closes the
 * activity.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AduanDetailHandler {
    /**
     * Inputs that AduanDetailView writes before a request: ticketId for every call,
     * statusPuasTidak ("6" or "7" there) for sendAduan, and jawaban for kirimJawaban.
     */
    public String ticketId, statusPuasTidak, jawaban;
    private String json, streams;
    /**
     * One request body shared by all three methods of this instance; put overwrites a key of the
     * same name, and keys added by an earlier call remain in later bodies.
     */
    private JSONObject jsonObject;
    /**
     * Each request method replaces this with a new dialog from ProgressDialogManager, and every
     * callback branch dismisses it.
     */
    private ProgressDialog progressDialog;

    private AduanDetailAdapter aduanDetailAdapter;
    private ArrayList<ListAduanDetail> arrayListAduanDetail;
    private ListAduanDetail listAduanDetail;
    private Activity activity;
    private MaterialAlertDialogBuilder builder;
    private SessionManager sessionManager;
    private EncrypDecryptManager encrypDecryptManager;

    public AduanDetailHandler(Activity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrypDecryptManager = new EncrypDecryptManager();
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
    }

    /**
     * Fetches the ticket's thread and shows it; ticketId must already be set. It is also called
     * again after a reply or a not-satisfied status is confirmed, and each call rebuilds the list
     * from scratch.
     */
    public void getDetailAduan(){
        progressDialog = ProgressDialogManager.showProgressDialog(
                activity,
                "Memuat Data",
                "Tunggu Sebentar"
        );
        progressDialog.show();

        try {
            jsonObject.put("ticketId", ticketId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body travels as a single encrypted string, and the server's answer comes back the
        // same way in JSONFormatter.getStreams.
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Call<JSONFormatter> call = Network.helpdesk()
                .create(com.ixlano.sisterforlecturer.config.endpoint.helpdesk.HelpDesk.class)
                .getInfoAduan(sessionManager.getToken(), streams);
        // enqueue returns at once; the callbacks below run later, on the main thread under
        // Retrofit's Android default, which lets them touch views and dialogs.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {

                        JSONFormatter jsonFormatter = response.body();
                        // The decrypted text must be a JSON array of message objects; anything
                        // else throws and lands in the catch below, which shows a failure dialog.
                        json = EncrypDecryptManager.decrypt_value(
                                jsonFormatter.getStreams()
                        );
                        JSONArray jsonArray = new JSONArray(json);
                        arrayListAduanDetail = new ArrayList<>();

                        // Every element must carry all ten keys, because getString throws
                        // JSONException for a missing one, so a single incomplete element aborts
                        // the whole list. An empty array gives an empty list.
                        for (int i=0; i<jsonArray.length(); i++){
                            String file_id = jsonArray.getJSONObject(i).getString("file_id");
                            String kunci = jsonArray.getJSONObject(i).getString("kunci");
                            String sign = jsonArray.getJSONObject(i).getString("sign");
                            String name = jsonArray.getJSONObject(i).getString("name");
                            String poster = jsonArray.getJSONObject(i).getString("poster");
                            String body = jsonArray.getJSONObject(i).getString("body");
                            String waktu = jsonArray.getJSONObject(i).getString("waktu");
                            String tipe = jsonArray.getJSONObject(i).getString("tipe");
                            String t = jsonArray.getJSONObject(i).getString("t");
                            String dept = jsonArray.getJSONObject(i).getString("dept");


                            listAduanDetail = new ListAduanDetail();
                            listAduanDetail.setFile_id(file_id);
                            listAduanDetail.setKunci(kunci);
                            listAduanDetail.setSign(sign);
                            listAduanDetail.setName(name);
                            listAduanDetail.setPoster(poster);
                            listAduanDetail.setBody(body);
                            listAduanDetail.setWaktu(waktu);
                            listAduanDetail.setTipe(tipe);
                            listAduanDetail.setT(t);
                            listAduanDetail.setDept(dept);

                            arrayListAduanDetail.add(listAduanDetail);
                        }

                        // A fresh list and adapter are built on each load, so a reload after
                        // sending replaces the old rows rather than appending to them.
                        aduanDetailAdapter = new AduanDetailAdapter(
                                arrayListAduanDetail,
                                activity
                        );
                        // The temporary AduanDetailView only looks up R.id.recyclerView in this
                        // activity, so the list filled is the activity's own RecyclerView.
                        RecyclerView recyclerView = new AduanDetailView(activity).getRecyclerView();
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(aduanDetailAdapter);

                        progressDialog.dismiss();

                    } else {
                        // Error responses are expected to hold a JSON object with a message field;
                        // a body that is not such JSON throws and falls through to the catch.
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String msg = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(
                                activity,
                                msg
                        );
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Catches decryption, JSON parsing and null-body errors alike; the progress
                    // dialog is still dismissed and retroOnFailure receives the exception.
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(
                            activity,
                            e
                    );
                    progressDialog.dismiss();
                }
            }

            // Runs for a network or conversion failure before any usable response, and is handled
            // the same way as the catch above.
            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(
                        activity,
                        t
                );
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the satisfaction status for ticketId. statusPuasTidak must be non-null, because the OK
     * handler compares it.
     */
    public void sendAduan(){
        progressDialog = ProgressDialogManager.showProgressDialog(
                activity,
                "Mengirim Data",
                "Tunggu Sebentar"
        );
        progressDialog.show();

        try {
            jsonObject.put("ticketId", ticketId);
            jsonObject.put("status", statusPuasTidak);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Call<JSONFormatter> call = Network.helpdesk()
                .create(com.ixlano.sisterforlecturer.config.endpoint.helpdesk.HelpDesk.class)
                .setPuasAduan(sessionManager.getToken(), streams);
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                // Handling mirrors getDetailAduan, except that success shows the server's message
                // in a dialog instead of a list.
                try {
                    if (response.isSuccessful()) {

                        JSONFormatter jsonFormatter = response.body();
                        String msg = jsonFormatter.getMessage();
                        builder = AlertDialogManager.showAlertDialog(
                                activity,
                                msg
                        );
                        // Status "6", set by setPuasAduan, closes the detail screen. Any other
                        // status, such as "7", dismisses the dialog and reloads the thread.
                        builder.setNegativeButton("OK", (dialogInterface, i) -> {

                            if (statusPuasTidak.equals("6")){
                                activity.finish();
                            } else {
                                dialogInterface.dismiss();
                                getDetailAduan();
                            }

                        });
                        builder.show();
                        progressDialog.dismiss();

                    } else {
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String msg = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(
                                activity,
                                msg
                        );
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(
                            activity,
                            e
                    );
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(
                        activity,
                        t
                );
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Posts the text in jawaban as a reply to ticketId. jawaban is read into the body before this
     * method returns, so the caller may clear its input field right after calling it.
     */
    public void kirimJawaban() {
        progressDialog = ProgressDialogManager.showProgressDialog(
                activity,
                "Mengirim Data",
                "Tunggu Sebentar"
        );
        progressDialog.show();

        try {
            jsonObject.put("ticketId", ticketId);
            jsonObject.put("message", jawaban);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("KIRM JWB ", "> " + jsonObject.toString());
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        Call<JSONFormatter> call = Network.helpdesk()
                .create(com.ixlano.sisterforlecturer.config.endpoint.helpdesk.HelpDesk.class)
                .kirimJawaban(sessionManager.getToken(), streams);
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {

                        JSONFormatter jsonFormatter = response.body();
                        String msg = jsonFormatter.getMessage();
                        builder = AlertDialogManager.showAlertDialog(
                                activity,
                                msg
                        );
                        // Once the user confirms, the thread is reloaded so the new reply appears.
                        builder.setNegativeButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                getDetailAduan();
                        });
                        builder.show();
                        progressDialog.dismiss();

                    } else {
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String msg = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(
                                activity,
                                msg
                        );
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(
                            activity,
                            e
                    );
                    progressDialog.dismiss();
                }
            }

            // Same failure handling as in getDetailAduan.
            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                builder = AlertDialogManager.retroOnFailure(
                        activity,
                        t
                );
                progressDialog.dismiss();
            }
        });
    }
}
