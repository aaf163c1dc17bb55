/*
 * Wires the three-button toggle group to a DaftarHadirHandler: button1, button2 and button3 set
 * the handler's status to 0, 1 and 2 and then reload. initDaftarHadir looks up views by id, so it
 * needs the activity's layout to be set already.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ixlano.sisterforlecturer.R;

public class DaftarHadirView {

    private Activity activity;
    private DaftarHadirHandler daftarHadirHandler;
    private MaterialButtonToggleGroup toggleGroup;
    private Button button_semua, button_hadir, button_tidak;

    public DaftarHadirView(Activity activity) {
        this.activity = activity;
        daftarHadirHandler = new DaftarHadirHandler(activity);
    }

    public void initDaftarHadir(){

        toggleGroup = activity.findViewById(R.id.toggleButton);
        button_semua = activity.findViewById(R.id.button1);
        button_hadir = activity.findViewById(R.id.button2);
        button_tidak = activity.findViewById(R.id.button3);
        // Checking button1 before the listener is added means this preselection triggers no
        // reload. The explicit call below performs the first load, using the handler's current
        // status.
        toggleGroup.check(R.id.button1);

        daftarHadirHandler.getPesertaHadir();

        toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {

            // The group reports both the button losing its check and the one gaining it. Only the
            // gaining one reloads, so one tap loads once.
            if (isChecked){

                switch (checkedId){
                    case R.id.button1:
                        daftarHadirHandler.status =0;
                        daftarHadirHandler.getPesertaHadir();
                        break;
                    case R.id.button2:
                        daftarHadirHandler.status =1;
                        daftarHadirHandler.getPesertaHadir();
                        break;
                    case R.id.button3:
                        daftarHadirHandler.status =2;
                        daftarHadirHandler.getPesertaHadir();
                        break;
                }
            }

        });

    }

}
