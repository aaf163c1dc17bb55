/*
 * A screen where the user picks a start and end date and sees the attendance records for that
 * range. On creation both fields show today, awal and akhir hold today as dd/MM/yyyy, and a
 * MonitoringHandler loads today's records at once. Tapping a date field opens
 * DatePickerSpinnerMonitoring, and its yyyy-MM-dd result is stored in awal or akhir as dd/MM/yyyy
 * and shown as "dd MMMM yyyy". The calendar button converts both stored dates back to yyyy-MM-dd,
 * hands them to the handler and reloads. The other button opens RekapBulan.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Monitoring extends AppCompatActivity {
    private Button button_kalender, buttonBulan;
    private MonitoringHandler handler;
    private EditText et_awal, et_akhir;
    private DateFormat inputFormat, outputTglFormat;
    /**
     * Three patterns are in play: the text shown in the fields, the internal form of awal and
     * akhir, and the form used by the picker and the server request.
     */
    private String patternDisplay = "dd MMMM yyyy";
    private String pattern = "dd/MM/yyyy";
    private String tanggalPattern = "yyyy-MM-dd";
    /**
     * Always held in the dd/MM/yyyy pattern, because the calendar button parses them with that
     * pattern.
     */
    private String awal, akhir;
    private SimpleDateFormat simpleDateFormat, tanggalFormat;
    private SimpleDateFormat displayFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);
        button_kalender = findViewById(R.id.button_kalender);
        buttonBulan = findViewById(R.id.buttonBulan);
        et_awal = findViewById(R.id.et_tanggal_awal);
        et_akhir = findViewById(R.id.et_tanggal_akhir);


        // These formatters use the device's default locale, so the month name shown at start
        // follows the device language.
        displayFormat = new SimpleDateFormat(patternDisplay);
        simpleDateFormat = new SimpleDateFormat(pattern);
        tanggalFormat = new SimpleDateFormat(tanggalPattern);

        String awalDisplay = displayFormat.format(new Date());
        awal = simpleDateFormat.format(new Date());
        // The end date starts equal to the start date, so the first load covers a single day.
        akhir = awal;
        // View.setBackground exists only from API 16, hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            et_awal.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 5f));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            et_akhir.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 5f));
        }
        et_awal.setText(awalDisplay);
        et_akhir.setText(awalDisplay);
        handler = new MonitoringHandler(Monitoring.this);
        // The handler expects yyyy-MM-dd, the same pattern the picker returns.
        handler.tanggal_awal = tanggalFormat.format(new Date());
        handler.tanggal_akhir = tanggalFormat.format(new Date());
        handler.getKehadiran();
        // All four views share one handler, which dispatches on the view id.
        et_awal.setOnClickListener(v -> click(v));
        et_akhir.setOnClickListener(v -> click(v));
        button_kalender.setOnClickListener(v -> click(v));
        buttonBulan.setOnClickListener(v -> click(v));
    }

    private void click(View v) {
        switch (v.getId()) {
            case R.id.et_tanggal_awal:
                DatePickerSpinnerMonitoring datePickerTahunAwal = DatePickerSpinnerMonitoring.newInstance("Tanggal Awal", date -> {
                    Log.e("Date Awal", date);
                    String hasil = "";
                    try {
                        // Parses the picker's yyyy-MM-dd string and reformats it twice: dd/MM/yyyy
                        // for awal and "dd MMMM yyyy" for the field text.
                        inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        outputTglFormat = new SimpleDateFormat(pattern, Locale.US);
                        // Recreated with the default locale, so the month name in the start field
                        // follows the device language.
                        displayFormat = new SimpleDateFormat(patternDisplay);

                        Date in = inputFormat.parse(date);
                        awal = outputTglFormat.format(in);
                        hasil = displayFormat.format(in);
                        et_awal.setText(hasil);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                datePickerTahunAwal.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.et_tanggal_akhir:
                DatePickerSpinnerMonitoring dialogTanggalAkhir = DatePickerSpinnerMonitoring.newInstance("Tanggal Akhir", date -> {
                    Log.e("Date Akhir", date);
                    String hasil = "";
                    try {
                        // The end-date branch uses the Indonesian locale, so the month name in
                        // this field is written in Indonesian.
                        inputFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("id", "ID"));
                        outputTglFormat = new SimpleDateFormat(pattern, new Locale("id", "ID"));

                        Date in = inputFormat.parse(date);

                        akhir = outputTglFormat.format(in);
                        displayFormat = new SimpleDateFormat(patternDisplay, new Locale("id", "ID"));
                        hasil = displayFormat.format(in);
                        et_akhir.setText(hasil);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                dialogTanggalAkhir.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.button_kalender:
                try {
                    // Converts the stored dd/MM/yyyy values back to yyyy-MM-dd; for example, day
                    // 05 of month 03 stored as "05/03/yyyy" becomes "yyyy-03-05".
                    inputFormat = new SimpleDateFormat(pattern, Locale.US);
                    outputTglFormat = new SimpleDateFormat(tanggalPattern, Locale.US);

                    Date dateAwal = inputFormat.parse(awal);
                    Date dateAkhir = inputFormat.parse(akhir);

                    String awalBulan = outputTglFormat.format(dateAwal);

                    String akhirBulan = outputTglFormat.format(dateAkhir);
                    handler.tanggal_awal = awalBulan;
                    handler.tanggal_akhir = akhirBulan;
                    // Reloads the list for the new range; if a parse above throws, this call is
                    // skipped and the old list stays.
                    handler.getKehadiran();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.buttonBulan:
                // Opens the monthly recap screen.
                startActivity(new Intent(Monitoring.this, com.ixlano.sisterforlecturer.activity.akademik.monitoring.RekapBulan.class));
                break;
        }
    }
}
