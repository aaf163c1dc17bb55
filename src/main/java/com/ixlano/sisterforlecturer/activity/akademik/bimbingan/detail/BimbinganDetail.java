/*
 * Shows the detail screen for one supervised student: it puts the student name and thesis title
 * from the launching Intent into two TextViews, then passes the nim extra to a
 * BimbinganDetailHandler, which fetches and fills the lecturer and status lists.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class BimbinganDetail extends AppCompatActivity {

    private TextView tv_mahasiswa, tv_judul;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bimbingan_detail);

        tv_mahasiswa = findViewById(R.id.tv_mahasiswa);
        tv_judul = findViewById(R.id.tv_judul);

        String nim = getIntent().getStringExtra("nim");
        String mahasiswa = getIntent().getStringExtra("mahasiswa");
        String judul = getIntent().getStringExtra("judul");
        getIntent().getStringExtra("idpersonal");

        tv_mahasiswa.setText(mahasiswa);
        tv_judul.setText(judul);

        // The handler must be created after setContentView, because its callback looks up the
        // RecyclerViews in this activity's layout.
        BimbinganDetailHandler bimbinganDetailHandler = new BimbinganDetailHandler(BimbinganDetail.this);
        bimbinganDetailHandler.nim = nim;
        bimbinganDetailHandler.getDetailBimbingan();

    }
}
