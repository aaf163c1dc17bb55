/*
 * Shows the offline location log for one day. On start it fills the date field with today in
 * dd-MM-yyyy form. It also loads a MapsFragment for today, passing the same day as yyyy-MM-dd
 * under the "tanggal" argument. Tapping the date field opens a date picker whose result is written
 * back into the field in display form. Tapping the calendar button reads the field, converts it to
 * yyyy-MM-dd and swaps in a new MapsFragment. The field always holds the display form and the
 * fragment argument always holds the query form.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.log_lokasi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.DatePickerSpinner;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MapsActivity extends AppCompatActivity {
    private static final String TAG = "MapsActivity";
    private EditText et_tanggal_awal;

    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat tanggalFormat;

    /**
     * Display pattern for et_tanggal_awal; the calendar button parses the field with this same
     * pattern, so text in any other shape fails to parse there.
     */
    private String pattern = "dd-MM-yyyy";                              //date format yang akan ditampilkan
    /**
     * Pattern of the "tanggal" argument, which MapsFragment compares as a plain string against the
     * date column of its log table.
     */
    private String tanggalPattern = "yyyy-MM-dd";

    private Fragment fragment;
    private Bundle bundle;
    private TextView button_kalender;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        //init
        et_tanggal_awal=(EditText)findViewById(R.id.et_tanggal_awal);
        button_kalender=(TextView)findViewById(R.id.button_kalender);
        /*Format Tanggal*/
        simpleDateFormat = new SimpleDateFormat(pattern);
        tanggalFormat = new SimpleDateFormat(tanggalPattern);
        /*Initialisasi date */
        String tampilan_awal = simpleDateFormat.format(new Date());

        String tanggal_awal = tanggalFormat.format(new Date());
        /*Set*/
        et_tanggal_awal.setText(tampilan_awal);

        fragment = new MapsFragment();
        bundle = new Bundle();

        bundle.putString("tanggal", tanggal_awal);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each load replaces whatever fragment is in frame_container and pushes a back stack
        // entry.
        transaction.replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        //set background
        et_tanggal_awal.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 16));
        button_kalender.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_primary_rgba, 16));

        //setonclick
        et_tanggal_awal.setOnClickListener(view -> onClick(view));
        button_kalender.setOnClickListener(view -> onClick(view));
    }

    /**
     * Every fragment load was added to the back stack, so super alone would only pop back to the
     * previous fragment; the finish() call afterwards closes the activity on the first back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    private String awal;
    private DateFormat outputTglFormat, inputFormat;
    /**
     * Shared handler for both clickable views, chosen by view id; awal, inputFormat and
     * outputTglFormat are reassigned on every click and carry nothing between clicks.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_kalender:
                awal = et_tanggal_awal.getText().toString();
                try {
                    //translet final
                    inputFormat = new SimpleDateFormat(pattern, Locale.US);
                    outputTglFormat = new SimpleDateFormat(tanggalPattern, Locale.US);

                    // Throws ParseException if the field text does not match dd-MM-yyyy; the catch
                    // below only prints the trace, and the map keeps showing its previous day.
                    Date date = inputFormat.parse(awal);

                    String tgl_awal = outputTglFormat.format(date);
                    Log.e(TAG, "onClick: "+tgl_awal);

                    fragment = new MapsFragment();
                    bundle = new Bundle();

                    bundle.putString("tanggal", tgl_awal);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName())
                            .addToBackStack(null)
                            .commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.et_tanggal_awal:
                // The picker's result is parsed as yyyy-MM-dd, so the picker must deliver that
                // form; on a mismatch the trace is printed and the field keeps its old text.
                // Picking a date only updates the field, and the map reloads only when the
                // calendar button is tapped.
                DatePickerSpinner.newInstance("Tanggal Awal", tgl_awal -> {
                    Log.e("Date Awal", tgl_awal);
                    try {
                        //translet final
                        inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        outputTglFormat = new SimpleDateFormat(pattern, Locale.US);

                        Date date = inputFormat.parse(tgl_awal);
                        String tampilan_awal = outputTglFormat.format(date);
                        et_tanggal_awal.setText(tampilan_awal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).show(getSupportFragmentManager(), "dialog");
                break;
        }
    }
}
