/*
 * Fetches one student's supervision detail from the academic service and fills three RecyclerViews
 * in the given activity: supervisors, examiners and status steps. getDetailBimbingan builds a JSON
 * body holding only nim, passes it through EncrypDecryptManager.encrypt_value, and sends it with
 * the session token. The reply's streams value is decoded and parsed, and each array becomes a
 * model list bound to its own adapter. The caller must set nim first, and the activity's layout
 * must already be set. A progress dialog opens at the start, and every branch of the callback ends
 * by dismissing it.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.Bimbingan;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BimbinganDetailHandler {

    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;
    private JSONObject jsonObject;
    /**
     * These are looked up only when a successful response arrives, so they stay null until then.
     */
    private RecyclerView recyclerViewDosbing, recyclerViewDosuji, recyclerViewstatus;

    private DosenPembimibingModel dosenPembimibingModel;
    private List<DosenPembimibingModel> dosenPembimbingModelList;

    private DosenPengujiModel dosenPengujiModel;
    private List<DosenPengujiModel> dosenPengujiModelList;

    private StatusModel statusModel;
    private List<StatusModel> statusModelList;

    private Activity activity;

    /**
     * Holds the encoded request body from the most recent call to getDetailBimbingan.
     */
    public String streams;
    public String json;
    public String token;

    /**
     * Must be set before getDetailBimbingan runs; it is the only value placed in the request body.
     */
    public String nim;

    public String idpersonal;

    private EncrypDecryptManager encrypDecryptManager;

    /**
     * The three lists are created once here and are kept across calls, so each successful response
     * appends to them.
     */
    public BimbinganDetailHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        sessionManager = new SessionManager(activity);
        encrypDecryptManager = new EncrypDecryptManager();
        // This object is reused, so a later put of "nim" replaces the earlier value instead of
        // adding a key.
        jsonObject = new JSONObject();

        dosenPembimbingModelList = new ArrayList<>();
        dosenPengujiModelList = new ArrayList<>();
        statusModelList = new ArrayList<>();
    }

    /**
     * enqueue returns at once, so this method ends while the dialog is still showing; the
     * callbacks update the screen later.
     */
    public void getDetailBimbingan() {
        progressDialog.setTitle("Memuat Detail Bimbingan");
        progressDialog.setMessage("Tunggu sebentar ... ");
        progressDialog.show();

        try {
            jsonObject.put("nim", nim);
        } catch (Exception e) {
            // A failed put is only logged, so the request is still sent without nim.
            e.printStackTrace();
        }

        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        // The session token and the encoded body are the two arguments of the Bimbingan service
        // call on the Network.akademik() Retrofit instance.
        Call<JSONFormatter> call = Network.akademik().create(Bimbingan.class).
                getBimbinganDetail(sessionManager.getToken(), streams);
        // On Android, Retrofit delivers these callbacks on the main thread, which is why views and
        // dialogs are touched directly below.
        call.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    JSONFormatter jsonFormatter = response.body();

                    // isSuccessful means an HTTP 2xx status; only then is the body's streams value
                    // decoded with decrypt_value and parsed as a JSON object.
                    if (response.isSuccessful()) {
                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        String decryt = EncrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        JSONObject jsonObject = new JSONObject(decryt);

                        // All three arrays must be present. A missing one throws before any list
                        // is shown, and the catch below closes the dialog and shows an error.
                        JSONArray getItemDosbing = jsonObject.getJSONArray("dosbing");
                        JSONArray getItemDosuji = jsonObject.getJSONArray("dosuji");
                        JSONArray getItemStatus = jsonObject.getJSONArray("status");

                        // If the layout lacks one of these ids, findViewById returns null and the
                        // later setVisibility throws, which sends control to the catch block.
                        recyclerViewDosbing = activity.findViewById(R.id.recycleview_dosenpembimbing);
                        recyclerViewDosuji = activity.findViewById(R.id.recycleview_dosenpenguji);
                        recyclerViewstatus = activity.findViewById(R.id.recycleview_status);

                        // Every element needs namadosen and urutan. getString throws on a missing
                        // key, which stops the update part way: if an examiner entry lacks urutan,
                        // the supervisor list is already shown when the error dialog appears.
                        for (int i = 0; i < getItemDosbing.length(); i++) {
                            JSONObject pembimbing = getItemDosbing.getJSONObject(i);
                            String namadosen = pembimbing.getString("namadosen");
                            String urutan = pembimbing.getString("urutan");

                            dosenPembimibingModel = new DosenPembimibingModel();
                            dosenPembimibingModel.setNamadosen(namadosen);
                            dosenPembimibingModel.setUrutan(urutan);
                            dosenPembimbingModelList.add(dosenPembimibingModel);
                        }
                        // The adapter holds the same list object that was just filled, so it shows
                        // every row the handler has added so far.
                        DosenPembimbingAdapter dosenPembimbingAdapter = new DosenPembimbingAdapter(activity, dosenPembimbingModelList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        recyclerViewDosbing.setVisibility(View.VISIBLE);
                        // setHasFixedSize(true) tells RecyclerView that changes to the items do
                        // not change the size of the view itself.
                        recyclerViewDosbing.setHasFixedSize(true);
                        recyclerViewDosbing.setLayoutManager(linearLayoutManager);
                        recyclerViewDosbing.setAdapter(dosenPembimbingAdapter);
                        dosenPembimbingAdapter.notifyDataSetChanged();


                        for (int i = 0; i < getItemDosuji.length(); i++) {
                            JSONObject penguji = getItemDosuji.getJSONObject(i);

                            String namadosen = penguji.getString("namadosen");
                            String urutan = penguji.getString("urutan");

                            dosenPengujiModel =  new DosenPengujiModel();

                            dosenPengujiModel.setNamadosen(namadosen);
                            dosenPengujiModel.setUrutan(urutan);

                            dosenPengujiModelList.add(dosenPengujiModel);
                        }

                        DosenPengujiAdapter dosenPengujiAdapter = new DosenPengujiAdapter(activity, dosenPengujiModelList);
                        LinearLayoutManager dosujiLayoutManager = new LinearLayoutManager(activity);
                        recyclerViewDosuji.setVisibility(View.VISIBLE);
                        recyclerViewDosuji.setHasFixedSize(true);
                        recyclerViewDosuji.setLayoutManager(dosujiLayoutManager);
                        recyclerViewDosuji.setAdapter(dosenPengujiAdapter);
                        dosenPengujiAdapter.notifyDataSetChanged();

                        // Status values stay strings here; StatusBimbinganAdapter compares them
                        // with "0" and "1" to pick the label and colour.
                        for (int i = 0; i < getItemStatus.length(); i++) {
                            JSONObject status = getItemStatus.getJSONObject(i);

                            String keterangan = status.getString("keterangan");
                            String status_objek = status.getString("status");
                            String urutan = status.getString("urutan");

                            statusModel = new StatusModel();
                            statusModel.setKeterangan(keterangan);
                            statusModel.setStatus(status_objek);
                            statusModel.setUrutan(urutan);

                            statusModelList.add(statusModel);

                        }

                        StatusBimbinganAdapter statusBimbinganAdapter = new StatusBimbinganAdapter(activity, statusModelList);
                        LinearLayoutManager statusbimLayoutManager = new LinearLayoutManager(activity);
                        recyclerViewstatus.setVisibility(View.VISIBLE);
                        recyclerViewstatus.setHasFixedSize(true);
                        recyclerViewstatus.setLayoutManager(statusbimLayoutManager);
                        recyclerViewstatus.setAdapter(statusBimbinganAdapter);
                        statusBimbinganAdapter.notifyDataSetChanged();

                        // The dialog closes only after all three lists are bound.
                        progressDialog.dismiss();

                    } else {
                        // For a non-2xx reply, the error body must be JSON with a message field,
                        // for example {"message":"..."}, whose text is shown. If the body is
                        // missing or is not such JSON, the exception sends control to the catch
                        // block, which shows the generic failure instead.
                        String callErrorBody = response.errorBody().string();
                        JSONObject callMsg = new JSONObject(callErrorBody);
                        String msg = callMsg.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, msg);
                        progressDialog.dismiss();
                    }

                }catch (Exception e) {
                    // This covers decoding, JSON and view errors from both branches above.
                    e.printStackTrace();
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Reached when no HTTP response is obtained or the body cannot be converted, so
                // there is no server message to show.
                builder = AlertDialogManager.retroOnFailure(activity, t);
                progressDialog.dismiss();
            }
        });
    }
}
