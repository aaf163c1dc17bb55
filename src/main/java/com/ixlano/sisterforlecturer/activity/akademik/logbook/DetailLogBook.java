/*
 * Shows one logbook day, with its plan and additional text in editable fields and a list of work
 * results that DetailLogbookHandler fills from the server. The date, texts and id come from the
 * intent extras "tanggal", "rencana", "tambahan" and "idlogbook". Each text field switches between
 * locked and editable through an edit/save pair of buttons, and either save sends both current
 * texts through UpdateBookHandler. onResume builds fresh handlers and reloads the results each
 * time the screen comes to the front, for example on returning from HasilActivity. The
 * edit-results button calls a listener that DetailLogbookHandler installs through the static
 * detail reference.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class DetailLogBook extends AppCompatActivity implements View.OnClickListener {

    /**
     * Called by the edit-results button; DetailLogbookHandler sets it when results exist and
     * clears it when there are none.
     */
    public interface EditOnItemClickListener {
        void editOnClick(View view);
    }

    private UpdateBookHandler handler;
    private DetailLogbookHandler detailLogBook;
    private int PICK_FILE_REQUEST = 1;
    private int LATIHAN_PICK = 110;
    private String tgl, rcn, tbh, idlogbook;

    private int REQUEST_STORAGE_PERMISSION = 102;

    EditText editTextRencana, edittTextTambahan;
    private TextView textViewSimpanPekerjaan, textViewSimpanTambahan,
            textViewTambahPekerjaan, textViewEditTambahan,
            textViewEditHasil, textViewRencanaEdit, textViewUpload;

    /**
     * Latest created instance; DetailLogbookHandler reaches the screen through it, so it is set in
     * onCreate, which runs before the load that onResume starts.
     */
    public static DetailLogBook detail;

    private EditOnItemClickListener editOnItemClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_log_book);
        detail = DetailLogBook.this;
        // Extras are read once; tgl is also the action bar subtitle and is passed to every update
        // and to HasilActivity.
        tgl = getIntent().getStringExtra("tanggal");
        rcn = getIntent().getStringExtra("rencana");
        tbh = getIntent().getStringExtra("tambahan");
        idlogbook = getIntent().getStringExtra("idlogbook");
        getSupportActionBar().setSubtitle(tgl);

        textViewSimpanPekerjaan = findViewById(R.id.textViewSimpanPekerjaan);
        textViewSimpanTambahan = findViewById(R.id.textViewSimpanTambahan);

        editTextRencana = (EditText) findViewById(R.id.editTextRencana);
        edittTextTambahan = (EditText) findViewById(R.id.edittTextTambahan);
        textViewTambahPekerjaan = findViewById(R.id.textViewTambahHasil);

        textViewRencanaEdit = findViewById(R.id.textViewRencanaEdit);
        textViewEditTambahan = findViewById(R.id.textViewEditTambahan);
        textViewEditHasil = findViewById(R.id.textViewEditHasil);

        // The fields show the texts from the extras, not from the server load.
        editTextRencana.setText(rcn);
        edittTextTambahan.setText(tbh);


        textViewSimpanPekerjaan.setOnClickListener(this);
        textViewSimpanTambahan.setOnClickListener(this);
        textViewRencanaEdit.setOnClickListener(this);
        textViewEditTambahan.setOnClickListener(this);
        textViewTambahPekerjaan.setOnClickListener(this);
        textViewEditHasil.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handlers are created here, before any click can reach onClick, which relies on
        // handler being set.
        handler = new UpdateBookHandler(this);
        detailLogBook = new DetailLogbookHandler(this);
        detailLogBook.detailLogBook();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewSimpanPekerjaan:
                // Locking the field and swapping save back to edit before sending returns the row
                // to its read-only state.
                editTextRencana.setEnabled(false);
                textViewRencanaEdit.setVisibility(View.VISIBLE);
                textViewSimpanPekerjaan.setVisibility(View.GONE);

                // Both fields are sent as the screen shows them.
                handler.tanggal = tgl;
                handler.rencana = editTextRencana.getText().toString();
                handler.tambahan = edittTextTambahan.getText().toString();
                handler.updateLogbook();



                break;
            case R.id.textViewSimpanTambahan:
                // Same locking and button swap as the plan save, for the additional-text field.
                edittTextTambahan.setEnabled(false);
                textViewEditTambahan.setVisibility(View.VISIBLE);
                textViewSimpanTambahan.setVisibility(View.GONE);

                handler.tanggal = tgl;
                handler.rencana = editTextRencana.getText().toString();
                // Mirror of the plan save: both fields as the screen shows them.
                handler.tambahan = edittTextTambahan.getText().toString();
                handler.updateLogbook();
                break;
            case R.id.textViewRencanaEdit:
                // Edit only unlocks the field and shows its save button; nothing is sent until
                // save is tapped.
                editTextRencana.setEnabled(true);
                textViewRencanaEdit.setVisibility(View.GONE);
                textViewSimpanPekerjaan.setVisibility(View.VISIBLE);
                break;
            case R.id.textViewEditTambahan:
                edittTextTambahan.setEnabled(true);
                textViewEditTambahan.setVisibility(View.GONE);
                textViewSimpanTambahan.setVisibility(View.VISIBLE);
                break;
            case R.id.textViewTambahHasil:
                // statusedit is 0 here, while the edit path in DetailLogbookHandler passes 1
                // together with the result list in "data".
                Intent tambahIntent = new Intent(this, HasilActivity.class);
                tambahIntent.putExtra("tanggal", tgl);
                tambahIntent.putExtra("statusedit",0);
                startActivity(tambahIntent);
                break;
            case R.id.textViewEditHasil:

                // The listener is null until a load with at least one result has run, and then the
                // tap does nothing.
                EditOnItemClickListener clickListener = getEditOnItemClickListener();
                if(clickListener != null) {
                    clickListener.editOnClick(view);
                }
                break;
        }
    }

    public EditOnItemClickListener getEditOnItemClickListener() {
        return editOnItemClickListener;
    }

    /**
     * Set by DetailLogbookHandler after each load, replacing the previous listener.
     */
    public void setEditOnItemClickListener(EditOnItemClickListener onItemClickListener) {
        this.editOnItemClickListener = onItemClickListener;
    }
}
