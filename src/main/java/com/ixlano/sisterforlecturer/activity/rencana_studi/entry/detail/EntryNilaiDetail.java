/*
 * Shows the grade-format download screen. It builds the target file name from the "kelas" and
 * "namamatakuliah" extras. On each click of the download button it passes the class id to
 * EntryNilaiDownloadHandler, which fetches and saves the file.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.detail;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class EntryNilaiDetail extends AppCompatActivity {
    private EntryNilaiDownloadHandler entryNilaiDownloadHandler;
    private String kelas, namamatakuliah, matkul;
    private Button buttonDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_nilai_detail);

        this.entryNilaiDownloadHandler = new EntryNilaiDownloadHandler(this);

        kelas = getIntent().getStringExtra("kelas");
        namamatakuliah = getIntent().getStringExtra("namamatakuliah");
        // Replaces every space with an underscore and lowercases the result. For example, "Basis
        // Data" becomes "basis_data", and with kelas "A" the file name is
        // "format_nilai_A_basis_data.xlsx". A missing "namamatakuliah" extra makes this line
        // throw.
        matkul = namamatakuliah.replaceAll(" ", "_").toLowerCase();
        entryNilaiDownloadHandler.filename = "format_nilai_" + kelas + "_" + matkul + ".xlsx";

        buttonDownload = findViewById(R.id.buttonDownload);
         /*
        Download
        * */
        buttonDownload.setOnClickListener((view) -> {
            // The id is read again on every click and set before getDownloadNilai, which puts it
            // into the request payload.
            entryNilaiDownloadHandler.idkelas = getIntent().getStringExtra("idkelas");
            this.entryNilaiDownloadHandler.getDownloadNilai();
        });


    }


}
