/*
 * Builds the attendance screen's two spinners: eight academic-year codes and three semester names.
 * On the button press it joins the two choices into one code and starts a KehadiranHandler load.
 * bindKehadiran must run first, after the layout is inflated, because getSpinner and the button
 * listener use the views it looks up. view_show and view_hide toggle a separate background panel.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

import java.util.ArrayList;

public class KehadiranView {


    private Spinner spin_th_akademik, spin_semester;
    private Button button_lihat;
    private ArrayList<String> i_thnakademik, i_semester;
    private Activity activity;
    private SessionManager sessionManager;

    private View view_background;

    public KehadiranView(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
    }

    public void bindKehadiran() {
        spin_th_akademik = activity.findViewById(R.id.spinner_th_akademik);
        spin_semester = activity.findViewById(R.id.spinner_semester);
        button_lihat = activity.findViewById(R.id.button_lihat);

        i_thnakademik = new ArrayList<>();
        i_semester = new ArrayList<>();




        // KETERANGAN TAHUN AKADEMIK TERBARU
        DateChangeManager dateChangeManager = new DateChangeManager();
        // The formatted "yy" value is parsed as an int and then raised by one. With 24 it gives
        // 25, so the first entry ends one year ahead.
        int getTxtYear = Integer.parseInt(dateChangeManager.calender_dateFormat("yy")) + 1;
        // Eight codes, newest first. With getTxtYear 25, i=0 gives "2425" and i=7 gives "1718".
        for(int i = 0; i < 8; i++){
            int t1 = getTxtYear - i - 1;
            int t2 = getTxtYear - i;

            String t1txt =  String.valueOf(t1);
            String t2txt =  String.valueOf(t2);

            // Pads single digits to keep each half two characters long. t1=9 and t2=10 give
            // "0910".
            if(t1 < 10){
                t1txt = "0" + String.valueOf(t1);
            }
            if(t2 < 10){
                t2txt = "0" + String.valueOf(t2);
            }

            // Despite the name, this holds a year-pair code such as "2425", not a semester.
            String semester = t1txt + t2txt;

            i_thnakademik.add(semester);
        }

        // Create an ArrayAdapter using the string array and a default spinner layout

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, i_thnakademik);
        // Specify the layout to use when the list of choices appears
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        // Apply the adapter to the spinner
        spin_th_akademik.setAdapter(dataAdapter);


        //SEMESTER
        i_semester.add("Ganjil");
        // The order of these names must match the switch in getSpinner, which maps them to 1, 2
        // and 3.
        i_semester.add("Genap");
        i_semester.add("Pendek");

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, i_semester);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spin_semester.setAdapter(dataAdapter2);

        button_lihat.setOnClickListener(this::lihatKehadiran);
    }



    /**
     * Returns the selected year code followed by a semester digit: Ganjil is 1, Genap is 2 and
     * Pendek is 3. For example, "2425" with Genap gives "24252". Any other name would add nothing.
     */
    public String getSpinner() {
        //TAHUN AKADEMIK
        String a = spin_th_akademik.getItemAtPosition(spin_th_akademik.getSelectedItemPosition()).toString();
        //SEMESTER
        String s = spin_semester.getItemAtPosition(spin_semester.getSelectedItemPosition()).toString();


        String keterangan_semester="";

        switch(s){

            case "Ganjil":
                keterangan_semester ="1";
                break;
            case "Genap":
                keterangan_semester ="2";
                break;
            case "Pendek":
                keterangan_semester ="3";
                break;
            default:
                keterangan_semester="";
        }




        
        return a + keterangan_semester;
    }


    /**
     * Each press builds a new handler, so every load starts with a fresh JSON object and dialog
     * fields.
     */
    private void lihatKehadiran(View view) {
        KehadiranHandler kehadiranHandler = new KehadiranHandler(activity);
        String tahunakademik = getSpinner();
        kehadiranHandler.th_akademik_aktif = tahunakademik;
        kehadiranHandler.getKehadiran();
    }


    /**
     * Looks up the panel again on each call and reapplies the rounded white background before
     * showing it.
     */
    public void view_show () {
        //jika dia show
        view_background = activity.findViewById(R.id.view_background);

        view_background.
                setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba,
                        20.0F));

        view_background.setVisibility(View.VISIBLE);
    }
    /**
     * Same lookup and background as view_show, but hides the panel and removes it from layout.
     */
    public void view_hide() {
        //jika dia hide
        view_background = activity.findViewById(R.id.view_background);

        view_background.
                setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba,
                        20.0F));

        view_background.setVisibility(View.GONE);
    }



}
