/*
 * Wires the grade-entry screen. init reads the class id, course name and class label from the
 * launching intent, starts loading participants through EntriNilaiPesertaHandler with itself as
 * the TahunAkademik listener, and attaches its click handler to both buttons. The download button
 * fetches an .xlsx template when storage write permission is granted and otherwise asks for it
 * first. onClick handles only the download button, so the upload button does nothing until
 * thnAkademik gives it a listener that opens UploadFragmentDialog for the received academic year.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.detail.EntryNilaiDownloadHandler;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;

public class EntryNilaiPesertaView implements View.OnClickListener, TahunAkademik{

    private Activity activity;
    public String idkelas, namamatakuliah, kelas;
    private Button buttonDownload;
    private Button buttonUp;
    private int REQUEST_STORAGE_PERMISSION = 102;

    public EntryNilaiPesertaView(Activity activity){
        this.activity = activity;
    }

    public void init(){
        idkelas = activity.getIntent().getStringExtra("idkelas");
        namamatakuliah = activity.getIntent().getStringExtra("namamatakuliah");
        kelas = activity.getIntent().getStringExtra("kelas");

        buttonDownload = activity.findViewById(R.id.buttonDownload);
        buttonUp = activity.findViewById(R.id.buttonUp);

        new EntriNilaiPesertaHandler(activity).getNilaiPeserta(this);

        buttonDownload.setOnClickListener(this);

        buttonUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonDownload) {
            if (hasReadPermission()) {
                EntryNilaiDownloadHandler entryNilaiDownloadHandler = new EntryNilaiDownloadHandler(activity);
                // The file name is built from the class and course; for example, kelas "A" and
                // course "Algoritma" give format_nilai_A_Algoritma.xlsx.
                entryNilaiDownloadHandler.filename = "format_nilai_"+kelas+"_"+namamatakuliah+".xlsx";
                entryNilaiDownloadHandler.idkelas = idkelas;
                entryNilaiDownloadHandler.getDownloadNilai();
            } else {
                // Nothing is downloaded on this path; after granting permission, the user has to
                // tap the button again.
                AlertDialogManager.showAlertDialog(activity, "Meminta izin untuk mengakses penyimpanan")
                        .setPositiveButton("Iya", (dialogInterface, i) -> {
                            String[] permissions1 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(activity, permissions1, REQUEST_STORAGE_PERMISSION);
                            dialogInterface.dismiss();
                        }).show();
            }
        }
    }

    @Override
    public void thnAkademik(String tahunAkademik) {
        // Replaces the listener set in init, so the upload dialog opens only after the academic
        // year has arrived, and it opens with that year.
        buttonUp.setOnClickListener(view -> {
            Log.e("THN ",tahunAkademik);
            UploadFragmentDialog uploadFragmentDialog = new UploadFragmentDialog();
            uploadFragmentDialog.newInstance(tahunAkademik, ((AppCompatActivity) activity).getSupportFragmentManager());
        });
    }

    private boolean hasReadPermission() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
