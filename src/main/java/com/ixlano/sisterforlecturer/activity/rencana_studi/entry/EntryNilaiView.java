/*
 * Builds the filter controls of the class-list screen and starts loads. ini must run after
 * setContentView. It finds the two spinners and the search button, fills the year spinner with
 * eight two-digit year pairs counting back from next year, fills the semester spinner and starts
 * one load straight away. Each button press makes a new EntryNilaiHandler, sets its thnakademik
 * from getspinner and loads again. The handler also uses this class to find the RecyclerView.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;

import java.util.ArrayList;

public class EntryNilaiView implements View.OnClickListener {

    private Activity activity;
    private Spinner s_thnakademik, s_semester;
    private Button buttonCari;
    private RecyclerView recyclerView;

    public EntryNilaiView(Activity activity) {
        this.activity = activity;
    }

    public void ini() {

        s_thnakademik = activity.findViewById(R.id.s_thnakademik);
        s_semester = activity.findViewById(R.id.s_semester);
        buttonCari = activity.findViewById(R.id.buttonCari);
        buttonCari.setOnClickListener(this);

        ArrayList<String> thnakademik = new ArrayList<>();
        ArrayList<String> semester = new ArrayList<>();
        String above="",below="",th="";
        int i=0;
        int n=0;

        DateChangeManager DCM = new DateChangeManager();

        //Dimulai dari tahun berikutnya (dua digit)
        int tahun = Integer.parseInt(DCM.calender_dateFormat("yy"))+1;

        //Untuk 8 pilihan tahun akademik
        int k=8;
        // Example: if yy is 08, tahun is 9; i=0 gives 08 and 09, so 0809, and i=7 gives 0102, so
        // the list runs from newest to oldest.
        while(i<k){
            n=i+1;
            above = String.valueOf(tahun-n);
            if (tahun-n<10){
                //Tambah nol di depan agar tetap dua digit
                above="0"+String.valueOf(tahun-n);
            }
            below = String.valueOf(tahun-i);
            if (tahun-i<10){
                //Tambah nol di depan agar tetap dua digit
                below="0"+String.valueOf(tahun-i);
            }
            th = above+""+below;
            i++;
            thnakademik.add(th);
        }
        // The spinner starts on position 0, which is the newest pair.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, thnakademik);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        s_thnakademik.setAdapter(adapter);

        // getspinner maps these by their text, so the labels must match its case strings exactly.
        semester.add("Ganjil");
        semester.add("Genap");
        semester.add("Pendek");
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(activity, R.layout.spinner_item, semester);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        s_semester.setAdapter(adapter1);
        // This first load runs before any choice is made and leaves the handler's thnakademik
        // unset, unlike a button press.
        new EntryNilaiHandler(activity).getEntryNilai();
    }

    /**
     * Example: year 0809 with Genap selected returns 08092; a label with no matching case leaves
     * id empty, so only the year pair is returned.
     */
    public String getspinner(){
        String tahunAkademik = s_thnakademik.getItemAtPosition(s_thnakademik.getSelectedItemPosition()).toString();
        String semester = s_semester.getItemAtPosition(s_semester.getSelectedItemPosition()).toString();
        String id = "";
        switch (semester) {
            case "Ganjil":
                id ="1";
                break;
            case "Genap":
                id ="2";
                break;
            case "Pendek":
                id ="3";
                break;
        }
        return tahunAkademik+id;
    }

    /**
     * Looks the view up again on each call and stores it in the field; findViewById returns null
     * if the current layout has no recycleview_mk.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView = activity.findViewById(R.id.recycleview_mk);
    }


    @Override
    public void onClick(View v) {
        // A new handler for each click, so each request gets its own JSONObject and progress
        // dialog.
        EntryNilaiHandler entryNilaiHandler = new EntryNilaiHandler(activity);
        entryNilaiHandler.thnakademik = getspinner();
        entryNilaiHandler.getEntryNilai();
    }
}
