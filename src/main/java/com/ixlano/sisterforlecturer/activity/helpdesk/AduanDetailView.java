/*
 * Sets up the complaint detail screen. It copies the ticket header from the Intent extras into the
 * TextViews, wires the reply button, and starts loading the thread through its AduanDetailHandler.
 * It also offers two confirmation dialogs that send a satisfied ("6") or not-satisfied ("7")
 * status through the same handler. AduanDetailHandler in turn creates an instance of this class
 * only to reach the RecyclerView.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

public class AduanDetailView {
    private Activity activity;
    private AduanDetailHandler aduanDetailHandler;
    private RecyclerView recyclerView;
    private TextView tv_noaduan, tv_topik, tv_subjek, tv_waktudibuat, tv_unitkerja;
    private Button btn_kirimjawaban;
    private EditText et_jawaban;
    private SessionManager sessionManager;
    private MaterialAlertDialogBuilder builder;

    /**
     * Filled from the Intent extras set by HelpdeskAdapter, where a missing extra gives null. All
     * except ticketId arrive with the list row's label text already in them.
     */
    private String nomorAduan, topikAduan, subjekAduan, dibuat, unitKerja, ticketId;

    public AduanDetailView(Activity activity){
        this.activity = activity;
        aduanDetailHandler = new AduanDetailHandler(activity);
        sessionManager = new SessionManager(activity);
    }

    public void init(){
        nomorAduan = activity.getIntent().getStringExtra("nomorAduan");
        topikAduan = activity.getIntent().getStringExtra("topikAduan");
        subjekAduan = activity.getIntent().getStringExtra("subjekAduan");
        dibuat = activity.getIntent().getStringExtra("dibuat");
        unitKerja = activity.getIntent().getStringExtra("unitKerja");
        ticketId = activity.getIntent().getStringExtra("ticketId");

        tv_noaduan = (TextView) activity.findViewById(R.id.tv_noaduan);
        tv_topik = (TextView) activity.findViewById(R.id.tv_topik);
        tv_subjek = (TextView) activity.findViewById(R.id.tv_subjek);
        tv_waktudibuat = (TextView) activity.findViewById(R.id.tv_waktudibuat);
        tv_unitkerja = (TextView) activity.findViewById(R.id.tv_unitkerja);

        et_jawaban = (EditText) activity.findViewById(R.id.et_jawaban);
        btn_kirimjawaban = (Button) activity.findViewById(R.id.btn_kirim);

        et_jawaban.setBackground(
                new BackgroundManager().rounded_StrokeBg(
                        ColorManager.color_primary_rgba,
                        15,
                        2
                )
        );

        tv_noaduan.setText(nomorAduan);
        tv_topik.setText(topikAduan);
        tv_subjek.setText(subjekAduan);
        tv_waktudibuat.setText(dibuat);
        tv_unitkerja.setText(unitKerja);

        // The text is copied into the handler before the request and the field is cleared
        // afterwards; kirimJawaban has already put the value into its body by then. An empty field
        // is still sent.
        btn_kirimjawaban.setOnClickListener(view -> {
            aduanDetailHandler.jawaban = et_jawaban.getText().toString();
            aduanDetailHandler.kirimJawaban();
            et_jawaban.setText("");
        });

        // ticketId must reach the handler before the first load, because getDetailAduan reads it
        // synchronously.
        aduanDetailHandler.ticketId = ticketId;
        aduanDetailHandler.getDetailAduan();
    }

    /**
     * Looks up the list in the activity this object was built with, so it only finds it after that
     * activity's content view is set.
     */
    public RecyclerView getRecyclerView(){
        recyclerView = activity.findViewById(R.id.recyclerView);
        return recyclerView;
    }

    /**
     * After the server answers OK, AduanDetailHandler treats status "6" as closing and finishes
     * the activity.
     */
    public void setPuasAduan(){
        builder = AlertDialogManager.showAlertDialog(
                activity,
                "Aksi ini dapat menutup aduan. Apakah anda yakin ?"
        );
        builder.setPositiveButton("YA, Saya Yakin", (dialogInterface, i) -> {
            aduanDetailHandler.statusPuasTidak = "6";
            aduanDetailHandler.sendAduan();
        });
        builder.setNegativeButton("Tidak Batalkan", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Status "7" keeps the screen open, and the thread reloads after confirmation.
     */
    public void setTidakPuasAduan(){
        builder = AlertDialogManager.showAlertDialog(
                activity,
                "Apakah anda yakin ?"
        );
        builder.setPositiveButton("YA, Saya Yakin", (dialogInterface, i) -> {
            aduanDetailHandler.statusPuasTidak = "7";
            aduanDetailHandler.sendAduan();
        });
        builder.setNegativeButton("Tidak Batalkan", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }
}
