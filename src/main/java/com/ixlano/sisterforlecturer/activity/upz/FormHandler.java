/*
 * Loads the zakat form for the signed-in user, fills the screen with the returned amounts and
 * payment options, and wires the pay button that sends a payment. getForm posts the session token
 * with an empty stream, decrypts the reply's streams into JSON, and reads its "data" and
 * "ddlpembayaran" arrays. The views come from ZakatView, so the activity's layout must already be
 * set when the response arrives. The caller must assign kdzakat before the pay or history controls
 * are tapped, since both read it at click time. A confirmed payment is encrypted and handed to
 * SubmitHandler, while load errors end in a builder from AlertDialogManager.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.config.endpoint.upz.Upz;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.EncrypDecryptManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.network.JSONFormatter;
import com.ixlano.sisterforlecturer.config.network.Network;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.StringTokenizer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormHandler {
    private Activity activity;

    private EncrypDecryptManager encrypDecryptManager;
    private SessionManager sessionManager;

    private JSONObject jsonObject;
    private ProgressDialog progressDialog;

    /**
     * Set by the caller. It is sent as kdzakat in the payment payload, passed to SubmitHandler and
     * given to the history screen, and each of these reads it when the click happens, so a later
     * assignment takes effect.
     */
    public String kdzakat;

    private ZakatView zakatView;

    private MaterialAlertDialogBuilder builder;

    private TextView tv_penghasilan_bulan,
            tv_penghasilan_tahun,
            tv_jumlah_bayar,
            tv_status_0;

    private TextView im_riwayat;

    private EditText et_nominal;

    private CheckBox checkBox;

    private RadioGroup radioGroup;

    private Button bayar;

    private LinearLayout ll_radioButton;

    /**
     * Filled from the "data" entries. zakat is sent as nominalsistem, and gaji is the limit handed
     * to the amount watcher.
     */
    private String gaji, gajipertahun, zakat, idpegawai, staZakat;

    public FormHandler(Activity activity) {
        this.activity = activity;

        sessionManager = new SessionManager(activity);
        encrypDecryptManager = new EncrypDecryptManager();
    }

    /**
     * Runs asynchronously: Retrofit later calls onResponse or onFailure, and all view work happens
     * there.
     */
    public void getForm() {
        Upz upz = Network.upz().create(Upz.class);

        // The form request carries no parameters, so an empty string goes as the stream.
        Call<JSONFormatter> getForm = upz.getForm_upz(sessionManager.getToken(), "");
        getForm.enqueue(new Callback<JSONFormatter>() {
            @Override
            public void onResponse(Call<JSONFormatter> call, Response<JSONFormatter> response) {
                try {
                    if (response.isSuccessful()) {

                        JSONFormatter jsonFormatter = response.body();

                        // The reply's payload is encrypted, and decrypt_value turns it into the
                        // JSON text parsed below.
                        String stream = encrypDecryptManager.decrypt_value(jsonFormatter.getStreams());

                        // Views are looked up when the response arrives, not in the constructor.
                        zakatView = new ZakatView(activity);
                        im_riwayat = zakatView.getIm_riwayat();
                        tv_penghasilan_bulan = zakatView.getTv_penghasilan_bulan();
                        tv_penghasilan_tahun = zakatView.getTv_penghasilan_tahun();
                        tv_jumlah_bayar = zakatView.getTv_jumlah_bayar();
                        tv_status_0 = zakatView.getTv_status_0();
                        et_nominal = zakatView.getEt_input_nominal();

                        ll_radioButton = zakatView.getLl_radiobutton();

                        checkBox = zakatView.getCheckBox();
                        bayar = zakatView.getButton_bayar();

                        // The unpaid-status notice stays hidden unless an entry has statuszakat
                        // "0".
                        tv_status_0.setVisibility(View.GONE);

                        im_riwayat.setOnClickListener(v -> {
                            Intent intent = new Intent(activity, RiwayatTransaksi.class);
                            intent.putExtra("kdzakat", kdzakat);
                            activity.startActivity(intent);
                        });

                        JSONObject jsonObject = new JSONObject(stream);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Each entry overwrites the shared fields and the three amount texts, so
                        // with several entries the last one's values are shown and paid. An empty
                        // array leaves them as they were.
                        for (int i = 0; i<jsonArray.length(); i++){

                            idpegawai = jsonArray.getJSONObject(i).getString("idpegawai");
                            gaji = jsonArray.getJSONObject(i).getString("gaji");
                            gajipertahun = jsonArray.getJSONObject(i).getString("gajipertahun");
                            zakat = jsonArray.getJSONObject(i).getString("zakat");
                            staZakat = jsonArray.getJSONObject(i).getString("statuszakat");

                            // The watcher formats typed amounts and flags any amount at or above
                            // this entry's gaji.
                            et_nominal.addTextChangedListener(new NumberTextWatcher(et_nominal, "#,###", gaji));

                            if (staZakat.equals("0")) {
                                tv_status_0.setVisibility(View.VISIBLE);
                            }

                            // Amounts arrive as strings. A non-numeric one throws
                            // NumberFormatException, which the catch at the end reports as a load
                            // failure.
                            double vgaji = Double.parseDouble(gaji);
                            double vgajipertahun = Double.parseDouble(gajipertahun);
                            double vzakat = Double.parseDouble(zakat);

                            // The currency pattern comes from the device's default locale. The
                            // symbols set below replace that locale's symbol with "Rp. ", its
                            // decimal mark with ',' and its grouping mark with '.'.
                            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
                            DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
                            DecimalFormatSymbols decimalSymbols2 = new DecimalFormatSymbols();
                            DecimalFormatSymbols decimalSymbols3 = new DecimalFormatSymbols();

                            decimalSymbols.setCurrencySymbol("Rp. ");
                            decimalSymbols2.setCurrencySymbol("Rp. ");
                            decimalSymbols3.setCurrencySymbol("Rp. ");

                            decimalSymbols.setMonetaryDecimalSeparator(',');
                            decimalSymbols2.setMonetaryDecimalSeparator(',');
                            decimalSymbols3.setMonetaryDecimalSeparator(',');

                            decimalSymbols.setGroupingSeparator('.');
                            decimalSymbols2.setGroupingSeparator('.');
                            decimalSymbols3.setGroupingSeparator('.');

                            decimalFormat.setDecimalFormatSymbols(decimalSymbols);

                            tv_penghasilan_bulan.setText(decimalFormat.format(vgaji));
                            tv_penghasilan_tahun.setText(decimalFormat.format(vgajipertahun));
                            tv_jumlah_bayar.setText(decimalFormat.format(vzakat));
                        }

                        // Each "ddlpembayaran" entry becomes one radio button in a new horizontal
                        // group, and every successful load adds a further group to ll_radioButton.
                        final JSONArray jsonArray2 = jsonObject.getJSONArray("ddlpembayaran");

                        final RadioGroup opsiPembayaran = new RadioGroup(activity);
                        opsiPembayaran.setOrientation(LinearLayout.HORIZONTAL);
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);

                        Log.e("TAG", String.valueOf(jsonArray2.length()));

                        for (int i = 0; i<jsonArray2.length(); i++){
                            final RadioButton radioButton = new RadioButton(activity);
                            // The button's view id is the server's kdpembayaran, so the checked id
                            // read on pay is that code itself. The codes must be distinct and not
                            // -1 for the group to track them.
                            radioButton.setId(jsonArray2.getJSONObject(i).getInt("kdpembayaran"));
                            radioButton.setText(jsonArray2.getJSONObject(i).getString("pembayaran"));

                            opsiPembayaran.addView(radioButton, lp);

                        }

                        ll_radioButton.addView(opsiPembayaran);
                        jsonObject.getJSONArray("tglakhir");

                        // The listener is attached only after the whole response parsed without
                        // error. It reads the current field text, checked option and checkbox at
                        // each tap.
                        bayar.setOnClickListener(v -> {
                            String nominal_test = et_nominal.getText().toString();
                            // Only the text before the first comma is sent as the amount, so
                            // "150.000,00" sends "150.000" while the dialog shows the full text.
                            // An empty field yields no token and so an empty nominal.
                            StringTokenizer removeComas = new StringTokenizer(nominal_test, ",");
                            String nominal = removeComas.hasMoreTokens() ? removeComas.nextToken() : "";

                            // The result is -1 when no option is checked, otherwise a kdpembayaran
                            // from the server.
                            int RadioChecked = opsiPembayaran.getCheckedRadioButtonId();
                            String TextselectedPembayaran = null;

                            // Only id 1 is labelled as a single payment. Every other id is
                            // labelled monthly, including -1 when nothing is checked, though the
                            // check below keeps that id from being sent as kdpembayaran.
                            if (RadioChecked == 1)
                            {
                                TextselectedPembayaran = "Sekali Bayar";
                            }
                            else {
                                TextselectedPembayaran = "Per Bulan (Dalam 1 tahun)";
                            }
                            // The consent checkbox, a chosen payment option and a non-empty
                            // nominal gate the payment. Without them, just a reminder dialog appears.
                            if (checkBox.isChecked() && RadioChecked != -1 && !nominal.isEmpty()) {

                                Log.e("TAG", "Param Post Bayar >> kdzakat "+kdzakat+"\n" +
                                        "nominal sistem "+zakat+"\n" +
                                        "nominal "+nominal+"\n" +
                                        "kdpembayaran "+RadioChecked);

                                // Every payload value is a string: kdzakat, the checked code, the
                                // typed amount, and the server's zakat as nominalsistem.
                                JSONObject bayarObject = new JSONObject();
                                try {
                                    bayarObject.put("kdzakat", kdzakat);
                                    bayarObject.put("kdpembayaran", String.valueOf(RadioChecked));
                                    bayarObject.put("nominal", nominal);
                                    bayarObject.put("nominalsistem", zakat);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Encrypted once here and captured by the Ya handler, so edits
                                // made while the dialog is open do not change what is sent.
                                final String stream_bayar = encrypDecryptManager.encrypt_value(bayarObject.toString());

                                builder = AlertDialogManager.showAlertDialog(activity,
                                        "Apakah Anda benar-benar bersedia dan sanggup untuk membayar Zakat Maal dengan " +
                                        "detail sebagai berikut: \n\n" +
                                                "Nominal "+nominal_test+" \n\n" +
                                                "Pilihan pembayaran: "+TextselectedPembayaran);
                                // Sending and resetting happen only on Ya. Tidak dismisses the
                                // dialog and leaves the form as filled.
                                builder.setPositiveButton("Ya", ((dialog, which) -> {
                                    SubmitHandler submitHandler = new SubmitHandler(activity);
                                    submitHandler.stream_bayar = stream_bayar;
                                    submitHandler.kdzakat = kdzakat;
                                    submitHandler.sendHandler();

                                    // The form is cleared as soon as sendHandler returns, ready
                                    // for another entry.
                                    et_nominal.setText("");
                                    opsiPembayaran.clearCheck();
                                    if (checkBox.isChecked()){
                                        checkBox.setChecked(false);
                                    }
                                    dialog.dismiss();
                                }));
                                builder.setNegativeButton("Tidak", ((dialog, which) -> {
                                    dialog.dismiss();
                                }));
                                builder.show();
                                Log.e("TAG", "STREAM BAYAR "+bayarObject.toString());
                            } else {
                                // The same reminder is shown whichever of the three inputs is
                                // missing.
                                builder = AlertDialogManager.Dialog_without_title(activity,
                                        "Anda belum mencentang pertanyaan kesanggupan membayar dan pastikan bahwa anda sudah mengentrikan" +
                                                " nominal yang akan anda bayar beserta pilihan pembayaran untuk zakat maal");
                                builder.setNegativeButton("Ok", (((dialog, which) -> {
                                    dialog.dismiss();
                                })));
                                builder.show();
                            }
                        });

                    } else {
                        // The error body is expected to be JSON with "message". Anything else is
                        // caught below and reported there.
                        ResponseBody message_fail = response.errorBody();
                        JSONObject jsonObject = new JSONObject(message_fail.string());
                        String msg = jsonObject.getString("message");
                        builder = AlertDialogManager.Dialog_WithoutTitle_Fail(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches decrypt, JSON and parse errors from either branch and reports them
                    // the same way as a network failure.
                    builder = AlertDialogManager.retroOnFailure(activity, e);
                }
            }

            @Override
            public void onFailure(Call<JSONFormatter> call, Throwable t) {
                // Called when no response arrived at all.
                builder = AlertDialogManager.retroOnFailure(activity, t);
            }
        });
    }

}
