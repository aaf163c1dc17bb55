/*
 * Loads the signed-in user's helpdesk tickets and shows them in a list that can be switched
 * between two status filters. getAduan sends the session token, decrypts the response's streams
 * field into a JSON array and turns each element into a ListAduan. It hands the list to a
 * HelpdeskAdapter, shows only the statusId "1"/"8" tickets at first, and makes the toggle button
 * swap between that filter and "3"/"6". filterBukaTutup does the filtering and shows or hides the
 * no-data image. HTTP errors, parse failures and network failures close the progress dialog and go
 * to AlertDialogManager.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class HelpdeskHandler {
    private Activity activity;
    /**
     * Which filter pair the toggle button currently shows: false for "1"/"8", true for "3"/"6".
     * getAduan resets it to false so it matches the first filter it applies.
     */
    private Boolean statusClosed;
    private ImageView imageView;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;
    private EncrypDecryptManager encrypDecryptManager;
    /**
     * Full, unfiltered ticket list from the latest successful response; the toggle listener
     * filters from it on every click and never changes it.
     */
    private List<ListAduan> modelList;
    private ListAduan listAduan;
    private String topicDipilih;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    public HelpdeskHandler(Activity activity){
        this.activity = activity;
        // getAduan replaces this dialog with one from ProgressDialogManager before showing it, so
        // the dismiss calls in the callback act on that newer dialog.
        this.progressDialog = new ProgressDialog(activity);
        this.jsonObject = new JSONObject();
        this.sessionManager = new SessionManager(activity);
        this.encrypDecryptManager = new EncrypDecryptManager();
    }


    public void getAduan(){
        statusClosed = false;
        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Memuat data","Tunggu Sebentar");
        progressDialog.show();
        // Retrofit on Android delivers enqueue callbacks on the main thread, so onResponse can
        // touch views directly.
        Network.helpdesk().create(HelpDesk.class)
                .getAduan(sessionManager.getToken())
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        try {
                            if (response.isSuccessful()){
                                // Looked up once per response; the empty-result branch and every
                                // filterBukaTutup call share this reference.
                                imageView    = activity.findViewById(R.id.im_no_data);

                                JSONFormatter jf = response.body();
                                String decrypt = EncrypDecryptManager.decrypt_value(jf.getStreams());
                                // A new list per response, so entries from an earlier load never
                                // carry over; the adapter and the toggle listener both hold this
                                // instance.
                                modelList = new ArrayList<>();

                                HelpdeskView helpdeskView    = new HelpdeskView(activity);

                                    // a length of 2 means an empty array "[]"
                                    if (decrypt.trim().length() != 2){
                                        JSONArray jsonArray = new JSONArray(decrypt);

                                        // Each element needs all eight keys: getString throws
                                        // JSONException when one is missing, and the catch below
                                        // abandons the whole load, so no partial list is shown.
                                        for (int a=0; a<jsonArray.length(); a++){

                                            String ticketID     = jsonArray.getJSONObject(a).getString("ticket_id");
                                            String ticketNumb   = jsonArray.getJSONObject(a).getString("ticket_number");
                                            String subject      = jsonArray.getJSONObject(a).getString("subject");
                                            String ticketStatus = jsonArray.getJSONObject(a).getString("ticket_status");
                                            String statusId     = jsonArray.getJSONObject(a).getString("statusId");
                                            String department   = jsonArray.getJSONObject(a).getString("department");
                                            String createTS     = jsonArray.getJSONObject(a).getString("create_timestamp");
                                            String topic        = jsonArray.getJSONObject(a).getString("help_topic");

                                            listAduan = new ListAduan();
                                            listAduan.setTicket_id(ticketID);
                                            listAduan.setTicket_number(ticketNumb);
                                            listAduan.setSubject(subject);
                                            listAduan.setTicket_status(ticketStatus);
                                            listAduan.setStatusId(statusId);
                                            listAduan.setDepartment(department);
                                            listAduan.setCreate_timestamp(createTS);
                                            listAduan.setHelp_topic(topic);

                                            modelList.add(listAduan);
                                        }

                                        // The adapter starts with every ticket, but the
                                        // filterBukaTutup call further down narrows it before the
                                        // user can toggle.
                                        HelpdeskAdapter adaptere           = new HelpdeskAdapter(modelList, activity);
                                        LinearLayoutManager layoutManager   = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                        RecyclerView recyclerView           = helpdeskView.getRecyclerView();
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adaptere);

                                        // A view keeps only one click listener, so this replaces
                                        // anything set earlier on the button. Trace: the first
                                        // click sees statusClosed false, so it labels the button
                                        // "Dibuka", shows "3"/"6" and sets true; the next click
                                        // restores "1"/"8".
                                        helpdeskView.getBtn_aduanditutup().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (statusClosed){
                                                    helpdeskView.getBtn_aduanditutup().setText("Ditutup");
                                                    filterBukaTutup("1","8",modelList,imageView,adaptere);
                                                    statusClosed = false;
                                                }else{
                                                    helpdeskView.getBtn_aduanditutup().setText("Dibuka");
                                                    filterBukaTutup("3", "6", modelList, imageView, adaptere);
                                                    statusClosed = true;
                                                }
                                            }
                                        });

                                        // The initial filter matches statusClosed being false,
                                        // which keeps the first button click consistent with what
                                        // is on screen.
                                        filterBukaTutup("1", "8", modelList, imageView, adaptere);

                                        /** stop progress */
                                        progressDialog.dismiss();
                                    }else{
                                        progressDialog.dismiss();    //stop progress

                                        // With an empty array no adapter is set and the toggle
                                        // listener is not attached; only the no-data image is made
                                        // visible.
                                        imageView.setVisibility(View.VISIBLE);
                                    }

                                progressDialog.dismiss();    //stop progress
                            }else{
                                String message;
                                ResponseBody responseBody = response.errorBody();

                                // The error body must be JSON with a "message" key; anything else
                                // throws and is handled by the catch below.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                message = jsonObject.getString("message");
                                builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity,message);
                                progressDialog.dismiss();    //stop progress
                            }

                        }catch (Exception e) {
                            // Decrypt, parse and missing-key failures land here, as does an error
                            // body that is not JSON. They are printed, the progress dialog is
                            // dismissed and the failure is shown to the user.
                            e.printStackTrace();
                            progressDialog.dismiss();    //stop progress
                            builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, String.valueOf(e.getMessage()));
                        }

                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // Called for transport-level failures such as no connection or a timeout,
                        // where no HTTP response exists.
                        builder = AlertDialogManager.retroOnFailure(activity, t);

                        progressDialog.dismiss();    //stop progress
                    }
                });
    }


    /**
     * Passes to the adapter the tickets whose statusId equals either id, and shows the no-data
     * image when none match. The given list is not changed, so each call starts from the full set.
     */
    public void filterBukaTutup(String oldstaID, String newStaID, List<ListAduan> listAduan, ImageView imageView, HelpdeskAdapter helpdeskAdapter){
        // A fresh list on each call, so the adapter never shares the source list and later filters
        // still see every ticket.
        List<ListAduan> filterList = new ArrayList<>();

        for (int i=0; i<listAduan.size(); i++)
        {
            ListAduan list = listAduan.get(i);

            // Matching is by whole value, so a statusId of "18" passes neither the "1"/"8" filter
            // nor the "3"/"6" one.
            if (list.getStatusId().equals(oldstaID.toLowerCase()) || list.getStatusId().equals(newStaID.toLowerCase())){
                filterList.add(list);
            }
        }

        // The adapter gets the filtered subset even when it is empty, so the rows from the
        // previous filter are replaced.
        helpdeskAdapter.filterList(filterList);
        // Trace: if the "3"/"6" filter matches nothing, filterList is empty and the no-data image
        // is shown over the empty list.
        if (!filterList.isEmpty()){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
