/*
 * Hosts the student grade list. onCreate delegates the screen setup to EntryNilaiPesertaView. The
 * options menu's "file" item opens EntryNilaiDetail and forwards three extras from this activity's
 * intent.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.detail.EntryNilaiDetail;

public class EntryNilaiPeserta extends AppCompatActivity {
    public String idkelas, namamatakuliah, kelas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_nilai_peserta);

        new EntryNilaiPesertaView(this).init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file, menu);

        MenuItem file  = menu.findItem(R.id.file);
        MenuItemCompat.getActionView(file);

        // The fields are filled when the menu is created, before any menu item can be selected.
        // onOptionsItemSelected forwards these values unchanged, nulls included.
        idkelas = getIntent().getStringExtra("idkelas");
        namamatakuliah = getIntent().getStringExtra("namamatakuliah");
        kelas = getIntent().getStringExtra("kelas");
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.file) {
            // The extra names must match the names EntryNilaiDetail and its download handler read.
            Intent intent = new Intent(this, EntryNilaiDetail.class);
            intent.putExtra("idkelas", idkelas);
            intent.putExtra("namamatakuliah", namamatakuliah);
            intent.putExtra("kelas", kelas);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
