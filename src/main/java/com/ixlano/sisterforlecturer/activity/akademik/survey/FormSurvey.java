/*
 * Loads one survey category and builds its form into the host activity's layout, then sends each
 * answer as it is given. getForm_survey encrypts a request holding the intent extra kdkategori,
 * calls SurveyApi.listSurvey with the session token and decrypts the reply. For each entry of the
 * reply's detail array it adds a choice block, a checkbox block and an essay block to R.id.linear,
 * hiding the blocks its kdtypejawaban does not use. Every radio, checkbox or essay-save click
 * fills the shared PostJawaban object's fields and calls post_jawaban. The final Simpan button,
 * after a confirmation, adds the last GPS fix and calls selesai_Survey.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.crypto.EncryptDencryptHelper;
import com.ixlano.sisterforlecturer.config.endpoint.akademik.SurveyApi;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.ProgressDialogManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.SetUpAttributComponent;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormSurvey{
    /**
     * jawabanList and idPilihanJawaban are rewritten for each choice as it is parsed; after
     * loading they hold the last choice of the last choice-type question.
     */
    public String jawabanList = "";
    public String idPilihanJawaban;
    public String pilihanJawaban;
    /**
     * Replaced in getForm_survey by the one ProgressDialogManager builds; the catch and onFailure
     * check that it is showing before dismissing it.
     */
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private JSONObject jsonObject;
    private Activity activity;
    private SetUpAttributComponent component;
    /**
     * One PostJawaban serves every click, so each handler sets idPertanyaan, idPilihanJawaban,
     * jawabanEssay and thnAkademik right before post_jawaban, overwriting what the previous click
     * left.
     */
    private PostJawaban postJawaban;
    private MaterialAlertDialogBuilder builder;
    /**
     * These view fields are replaced for every question; the click handlers rely on values
     * captured per question, not on these, so later questions do not redirect earlier handlers.
     */
    private TextView tv_pertanyaan, tv_pertanyaan_essay, tv_pili_jawaban, tv_keterangan, tv_submit_jawaban_essay;
    private CheckBox cb_pertanyaan;
    private EditText et_essay;
    private LinearLayout linearLayout;
    /**
     * Set from the last GPS fix when the finish dialog is confirmed, and sent as
     * longitude,latitude.
     */
    public double latitude;
    public double longitude;
    private LocationManager locationManager;
    private Location location;


    /**
     * Takes the host activity, which provides the session, the location service, the intent extras
     * and the layout the form is built into.
     */
    public FormSurvey(Activity a){

        activity = a;
        sessionManager = new SessionManager(activity);
        jsonObject = new JSONObject();
        progressDialog = new ProgressDialog(activity);
        component = new SetUpAttributComponent(activity);
        postJawaban = new PostJawaban(activity);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void getForm_survey(){
        // Shown until the reply is handled; the success branch, the error branch, the catch and
        // onFailure each dismiss it.
        progressDialog = ProgressDialogManager.showProgressDialog(activity, "Memuat data ...", "Tunggu Sebentar ...");
        progressDialog.show();

        try {
            // getIntent is read at call time, so the extra must be in the intent that started the
            // host.
            jsonObject.put("kdkategori", activity.getIntent().getStringExtra("kdkategori"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String score = jsonObject.toString();
        // The request carries the JSON text, such as {"kdkategori":"…"}, in encrypted form; the
        // reply's streams value is decrypted with the same helper.
        String encrypt = new EncryptDencryptHelper().getEncrypt(score);

        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread,
        // which is why onResponse can create and add views directly.
        Network
                .akademik()
                .create(SurveyApi.class)
                .listSurvey(sessionManager.getToken(), encrypt)
                .enqueue(new Callback<JSONFormatter>() {
                    @Override
                    public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                        // Any parse or decrypt failure, such as a missing key, lands in the catch
                        // at the end, which closes the progress dialog and shows a message.
                        try {
                            if (response.isSuccessful()){

                                JSONFormatter data = response.body();
                                String decrypt = new EncryptDencryptHelper().getDecrypt(data.getStreams());
                                JSONObject jsonObject = new JSONObject(decrypt);
                                // Kept as locals so the final button's handler, built later, sends
                                // the category, academic year and periode of this reply.
                                String kdkategori = jsonObject.getString("kdkategori");
                                String thakademik = jsonObject.getString("thnakademik");
                                String periode = jsonObject.getString("periode");

                                JSONArray detail = jsonObject.getJSONArray("detail");
                                // This list and the next sit outside the question loop, so they
                                // grow across all questions instead of starting empty for each
                                // one.
                                List<String> idPilihanjawaban = new ArrayList<>();
                                List<String> typeJawaban = new ArrayList<>();
                                List<String> list_jawaban = new ArrayList<>();
                                List<String> list_idPilihanJawaban_rb = new ArrayList<>();
                                List<String> list_pilihanJawaban_rb = new ArrayList<>();

                                // Looked up in the host's layout when the reply arrives; if the
                                // view is missing, addView throws and the catch reports the
                                // failure.
                                LinearLayout linear_layout = activity.findViewById(R.id.linear);

                                // Each question adds three containers to linear in the order
                                // choice, checkbox, essay, all visible until the switch below
                                // hides some; with a kdtypejawaban other than 1, 2 or 3, none is
                                // hidden.
                                for (int i = 0; i < detail.length(); i++){
                                    JSONObject getObject = detail.getJSONObject(i);

                                    String idpertanyaan         = getObject.getString("idpertanyaan");
                                    String pertanyaan           = getObject.getString("pertanyaan");
                                    String nourutpertanyaan     = getObject.getString("nourutpertanyaan");
                                    String kdtypejawaban        = getObject.getString("kdtypejawaban");
                                    String typejawaban          = getObject.getString("typejawaban");
                                    JSONArray pilihanjawaban    = getObject.getJSONArray("pilihanjawaban");
                                    JSONArray jawabanpegawai    = getObject.getJSONArray("jawabanpegawai");
                                    JSONArray jawaban           = getObject.getJSONArray("jawaban");

                                    // Filled from the jawaban array, not from jawabanpegawai, and
                                    // compared by text with the choices to mark answers already
                                    // given.
                                    List<String> jawaban_pegawai = new ArrayList<>();

                                    // Holds the question label and the radio group; for type 2 it
                                    // stays visible with an empty group, so the label above the
                                    // checkboxes comes from here.
                                    LinearLayout linear_radio_button = new LinearLayout(activity);
                                    linear_radio_button.setOrientation(LinearLayout.VERTICAL);
                                    linear_radio_button.setBackgroundColor(Color.WHITE);
                                    RadioGroup radioGroup = new RadioGroup(activity);
                                    radioGroup.setOrientation(LinearLayout.VERTICAL);


                                    LinearLayout linear_checkbox = new LinearLayout(activity);
                                    linear_checkbox.setOrientation(LinearLayout.VERTICAL);
                                    linear_checkbox.setBackgroundColor(Color.WHITE);
                                    // Only the checkbox and essay blocks get these layout
                                    // attributes; the choice block keeps its defaults.
                                    component.setLinearLayoutAttributes(linear_checkbox);

                                    LinearLayout linear_essay = new LinearLayout(activity);
                                    linear_essay.setOrientation(LinearLayout.VERTICAL);
                                    linear_essay.setBackgroundColor(Color.WHITE);
                                    component.setLinearLayoutAttributes(linear_essay);


                                    tv_pertanyaan = new TextView(activity);
                                    tv_pertanyaan_essay = new TextView(activity);
                                    tv_pili_jawaban = new TextView(activity);
                                    tv_keterangan = new TextView(activity);
                                    et_essay = new EditText(activity);
                                    tv_submit_jawaban_essay = new TextView(activity);


                                    component.setTextViewAttributes(tv_pertanyaan);
                                    component.setTextViewPilihAttributes(tv_pili_jawaban);

                                    component.setTextViewAttributes(tv_pertanyaan_essay);
                                    component.setEditTextAttributes(et_essay);
                                    component.setTextViewButtonAttributes(tv_keterangan);
                                    component.setTextViewButtonAttributes(tv_submit_jawaban_essay);

                                    linear_layout.addView(linear_radio_button);
                                    linear_layout.addView(linear_checkbox);
                                    linear_layout.addView(linear_essay);

                                    linear_radio_button.addView(tv_pertanyaan);
                                    linear_radio_button.addView(radioGroup);

                                    linear_essay.addView(tv_pertanyaan_essay);
                                    linear_essay.addView(et_essay);
                                    linear_essay.addView(tv_keterangan);
                                    linear_essay.addView(tv_submit_jawaban_essay);


                                    // For example, nourutpertanyaan 3 gives "3. " followed by the
                                    // question text.
                                    tv_pertanyaan.setText(nourutpertanyaan + ". " + pertanyaan);


                                    for (int j = 0; j < jawaban.length(); j++){

                                        jawaban_pegawai.add(jawaban.getString(j));
                                    }

                                    // Type 1 builds radio buttons, type 2 checkboxes and type 3 an
                                    // essay field; the essay parts are hidden for types 1 and 2,
                                    // and the choice block for type 3.
                                    switch (kdtypejawaban){
                                        case "1":

                                            linear_essay.setVisibility(View.GONE);
                                            et_essay.setVisibility(View.GONE);
                                            tv_submit_jawaban_essay.setVisibility(View.GONE);

                                            // Each radio button gets its own listener from
                                            // radioChoice with this choice's id, and the
                                            // RadioGroup keeps only one of them checked.
                                            for (int j = 0; j < pilihanjawaban.length(); j++){

                                                JSONObject getObject2 = pilihanjawaban.getJSONObject(j);

                                                idPilihanJawaban = getObject2.getString("idpilihanjawaban");
                                                jawabanList = getObject2.getString("pilihanjawaban");
                                                idPilihanjawaban.add(idPilihanJawaban);
                                                typeJawaban.add(jawabanList);

                                                RadioButton rb = new RadioButton(activity);
                                                rb.setText(jawabanList);


                                                String idPJ = idPilihanjawaban.get(j);
                                                // the lists hold the choices of all questions so far; the newest entry belongs to this one
                                                String jawab = typeJawaban.get(typeJawaban.size() - 1);

                                                rb.setOnClickListener(radioChoice(idPilihanJawaban, idpertanyaan, thakademik));
                                                radioGroup.addView(rb);

                                                component.setRadioButtonAttributes(rb);

                                                // Restores an earlier answer: if any entry of
                                                // jawaban equals this choice's text, both reading
                                                // "A" for example, the button starts checked.
                                                // setChecked does not run the click listener, so
                                                // nothing is posted.
                                                for (int k = 0; k < jawaban_pegawai.size(); k++){

                                                    if (jawaban_pegawai.get(k).equals(jawab)){

                                                        rb.setChecked(true);
                                                    }
                                                }
                                            }
                                            break;
                                        case "2":

                                            linear_essay.setVisibility(View.GONE);

                                            et_essay.setVisibility(View.GONE);
                                            tv_submit_jawaban_essay.setVisibility(View.GONE);
                                            // Checkboxes use choiceCB; a click posts this choice's
                                            // id whether it checks or unchecks the box, as the
                                            // handler does not read the state.
                                            for (int j = 0; j < pilihanjawaban.length(); j++){

                                                JSONObject getObjek2 = pilihanjawaban.getJSONObject(j);

                                                idPilihanJawaban = getObjek2.getString("idpilihanjawaban");
                                                jawabanList = getObjek2.getString("pilihanjawaban");

                                                cb_pertanyaan = new CheckBox(activity);
                                                cb_pertanyaan.setText(jawabanList);

                                                component.setCheckBoxAttributes(cb_pertanyaan);
                                                linear_checkbox.addView(cb_pertanyaan);

                                                cb_pertanyaan.setOnClickListener(choiceCB(idPilihanJawaban, idpertanyaan, thakademik));

                                                // Several saved answers can match, so several boxes
                                                // may start checked.
                                                for (int k = 0; k < jawaban_pegawai.size(); k++){

                                                    if (jawaban_pegawai.get(k).equals(jawabanList)){

                                                        cb_pertanyaan.setChecked(true);
                                                    }
                                                }

                                            }
                                            break;
                                        case "3":

                                            // The label in the choice block is hidden, and the
                                            // question is shown in bold in the essay block
                                            // instead.
                                            linear_radio_button.setVisibility(View.GONE);
                                            tv_pertanyaan.setVisibility(View.GONE);

                                            tv_pertanyaan_essay.setText(nourutpertanyaan + ". " + pertanyaan);
                                            tv_pertanyaan_essay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                            break;
                                    }

                                    et_essay.setHint("jawaban anda");
                                    // A one-element list holding this question's EditText. The
                                    // save handler captures this local list, so it reads its own
                                    // question's field even though et_essay is reassigned for
                                    // later questions.
                                    List<EditText> editTextequalreminderLists = new ArrayList<>();
                                    editTextequalreminderLists.add(et_essay);
                                    String[] essay = new String[editTextequalreminderLists.size()];

                                    tv_submit_jawaban_essay.setText("Simpan Jawaban");
                                    // Reachable only for type 3 and for unknown types, as types 1
                                    // and 2 hide the save view. It posts the typed text with an
                                    // empty idPilihanJawaban.
                                    tv_submit_jawaban_essay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // essay has length 1, so this loop posts once per
                                            // click.
                                            for (int j = 0; j < essay.length; j++){

                                                essay[j] = editTextequalreminderLists.get(j).getText().toString();

                                                postJawaban.idPertanyaan = idpertanyaan;
                                                postJawaban.idPilihanJawaban = "";
                                                postJawaban.jawabanEssay = essay[j];
                                                postJawaban.thnAkademik = thakademik;
                                                postJawaban.post_jawaban();
                                            }
                                        }
                                    });


                                    // For an essay question, each saved answer overwrites the
                                    // field in turn, so with jawaban ["a","b"] the field shows
                                    // "b".
                                    for (int j = 0; j < jawaban_pegawai.size(); j++){

                                        if (kdtypejawaban.equals("3")){

                                            String jawabanEssay = jawaban_pegawai.get(j);
                                            et_essay.setText(jawabanEssay);
                                        }

                                    }
                                }

                                LinearLayout status_lokasi = new LinearLayout(activity);
                                status_lokasi.setOrientation(LinearLayout.VERTICAL);

                                // Built once after all questions: a hint and the Simpan button
                                // that finishes the survey.
                                TextView tv_keterangan_h = new TextView(activity);
                                tv_keterangan_h.setText("Pastikan Icon Lokasi Berwarna Hijau Sebelum Tap Simpan.");
                                tv_keterangan_h.setGravity(1);
                                MaterialButton btn = new MaterialButton(activity);
                                btn.setText("Simpan");
                                component.setTextViewAttributes(tv_keterangan_h);

                                component.setButtonAtribute(btn);
                                linear_layout.addView(tv_keterangan_h);
                                linear_layout.addView(btn);



                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Asks for confirmation first; only ya goes on, while
                                        // Tidak just closes the dialog.
                                        builder = AlertDialogManager.showAlertDialog(activity, "Apakah anda yakin menyelesaikan Survey ini?");
                                        builder.setPositiveButton("ya", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                try {
                                                    // Without fine or coarse permission the handler
                                                    // returns, and nothing is sent or shown.
                                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                        return;
                                                    }

                                                    // Only the GPS provider's last fix is used, so a fix
                                                    // known only to the network provider does not allow
                                                    // finishing. With no fix, a toast asks the user to
                                                    // turn location on and nothing is sent.
                                                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                                    if(location != null){
                                                        latitude = location.getLatitude();
                                                        longitude = location.getLongitude();

                                                        // Longitude comes first: longitude 110.4 and
                                                        // latitude -7.8 give "110.4,-7.8".
                                                        String longLat = longitude + "," + latitude;

                                                        postJawaban.kdkategori = kdkategori;
                                                        postJawaban.periode = periode;
                                                        postJawaban.thnAkademik = thakademik;
                                                        postJawaban.longLat = longLat;

                                                        postJawaban.selesai_Survey();
                                                    }else {
                                                        Toast.makeText(activity, "Mohon Aktifkan Lokasi / GPS", Toast.LENGTH_SHORT).show();
                                                    }
                                                }catch (Exception e){
                                                    // An exception thrown here is only logged, and the
                                                    // dialog is still dismissed below.
                                                    e.printStackTrace();
                                                }

                                                dialogInterface.dismiss();
                                            }


                                        });

                                        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });



                                        builder.show();

                                    }
                                });

                                // Dismissed only once every question and the final button are in
                                // place.
                                progressDialog.dismiss();

                            } else {

                                // An unsuccessful reply carries a JSON body with a message, which
                                // is shown; OK closes the host activity. A body that is not such
                                // JSON goes to the catch.
                                JSONObject message = new JSONObject(response.errorBody().string());
                                String msg = message.getString("message");

                                builder = AlertDialogManager.showAlertDialog(activity, msg);
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        activity.finish();
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activity, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONFormatter> call, Throwable t) {
                        // The progress dialog is closed whatever retroOnFailure does with the
                        // error.
                        builder = AlertDialogManager.retroOnFailure(activity, t);
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds the listener for one radio button, capturing the question id, choice id and year so
     * each button posts its own choice with empty essay text.
     */
    private View.OnClickListener radioChoice(String idPilihanJawaban, String idpertanyaan, String thakademik) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                postJawaban.idPertanyaan = idpertanyaan;
                postJawaban.idPilihanJawaban = idPilihanJawaban;
                postJawaban.jawabanEssay = "";
                postJawaban.thnAkademik = thakademik;
                postJawaban.post_jawaban();
            }
        };


    }

    /**
     * Sets the same fields and makes the same call as radioChoice, for one checkbox.
     */
    private View.OnClickListener choiceCB(String idPilihanJawaban, String idpertanyaan, String thakademik) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                postJawaban.idPertanyaan = idpertanyaan;
                postJawaban.idPilihanJawaban = idPilihanJawaban;
                postJawaban.jawabanEssay = "";
                postJawaban.thnAkademik = thakademik;
                postJawaban.post_jawaban();
            }
        };


    }
}
