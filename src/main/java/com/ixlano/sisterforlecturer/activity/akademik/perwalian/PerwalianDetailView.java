/*
 * Drives the advising detail screen. init reads the student and KRS status from the launching
 * Intent, fills the header, starts loading the course list through PerwalianDetailHandler and
 * labels the status button for the action that status allows. A tap on the lihat button opens the
 * statistics screen for the same student. A tap on the status button checks the cancellation flag
 * the handler wrote into tv_stsbatal, then either refuses or asks for a required note before
 * sending the decision. The handler created in init is used for both steps, so the statusKRS
 * chosen there is what getPersetujuanKrs later sends.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.perwalian.Statistik.Statistik;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

public class PerwalianDetailView implements View.OnClickListener
{

    private Activity activity;

    public String nim, statusKirim;
    public String status, nama, stsbatal, stsDialog, stsBatal, statusKeterangan;


    private View view_background;
    private Button bt_status, bt_lihat;
    private TextView tv_stsbatal, tv_nim, tv_nama;

    private MaterialAlertDialogBuilder builder;

    private RecyclerView recyclerView;

    private PerwalianDetailHandler handler;



    public PerwalianDetailView(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Must run after the activity's layout is set, since every widget is found by id. The Intent
     * must carry a status extra, because status is compared below without a null check.
     */
    public void init()
    {
        view_background = activity.findViewById(R.id.view_background);
        tv_stsbatal = activity.findViewById(R.id.tv_stsbatal);
        bt_status = activity.findViewById(R.id.bt_status);
        tv_nim = activity.findViewById(R.id.tv_nim);
        tv_nama = activity.findViewById(R.id.tv_nama);
        tv_stsbatal = activity.findViewById(R.id.tv_stsbatal);
        bt_lihat = activity.findViewById(R.id.bt_lihat);


        status = activity.getIntent().getStringExtra("status");
        statusKeterangan = activity.getIntent().getStringExtra("statusketerangan");
        nim = activity.getIntent().getStringExtra("nim");
        nama = activity.getIntent().getStringExtra("nama");


        // setBackground(Drawable) exists from API 16 onward; on older versions the layout's own
        // background stays.
        if (Build.VERSION.SDK_INT >= 16) {
            view_background.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 20));
        }

        bt_lihat.setOnClickListener(this);
        bt_status.setOnClickListener(this);

        tv_nim.setText(nim);
        tv_nama.setText(nama);

        // The detail request starts before the button is set up. Its response arrives
        // asynchronously, so this order does not affect the labels set below.
        handler = new PerwalianDetailHandler(activity);
        handler.nim = nim;
        handler.getDetailPerwalian();
        // Status 1 offers cancellation and sends 0, status 0 or empty disables the button, and
        // status 2 offers approval and sends 1. Any other value keeps the layout's label and
        // leaves statusKRS null.
        if (status.equals("1"))
        {
            bt_status.setText("Batalkan");
            bt_status.setTextColor(Color.RED);
            handler.statusKRS = "0";
        }
        else if (status.equals("0") || status.equals(""))
        {
            bt_status.setText("Proses KRS");
            bt_status.setTextColor(Color.parseColor("#FFE66300"));
            bt_status.setEnabled(false);
        }
        else if (status.equals("2"))
        {
            bt_status.setText("Setujui");
            handler.statusKRS = "1";
        }


    }

    public RecyclerView getRecyclerView()
    {
        // Looked up on every call rather than cached, so a PerwalianDetailView made without init,
        // as in the handler, still reaches the list.
        recyclerView = activity.findViewById(R.id.recycleview_perwaliandetail);
        return recyclerView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_status:
                // tv_stsbatal holds status_batal only after the detail response arrives. Before
                // then it shows the layout's text, which opens the note dialog unless that text is
                // 1.
                stsbatal = getTv_stsbatal().getText().toString();
                if (stsbatal != null && stsbatal.equals("1"))
                {
                    alertDetail();
                }
                else {
                    showDialog();
                }
                break;
            case R.id.bt_lihat:
                Intent intent = new Intent(activity, Statistik.class);
                intent.putExtra("nim", nim);
                intent.putExtra("nama", nama);
                activity.startActivity(intent);
                break;
        }
    }

    private void showDialog()
    {
        // statusKeterangan from the Intent is appended directly, so a missing extra prints as
        // null.
        builder = AlertDialogManager.showAlertDialog(activity, "Catatan Harus di Isi" + statusKeterangan);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_edittext,null);
        builder.setView(dialogLayout);
        final EditText edit = dialogLayout.findViewById(R.id.edit);

        // A blank note shows a warning and sends nothing. The dialog closes either way, since this
        // is a standard positive button.
        builder.setPositiveButton("Selesai", (dialog, which) -> {
            stsDialog = edit.getText().toString();
            if (stsDialog.trim().isEmpty()) {
                alertCatatan();
            }
            else {
                // nim is copied again so the request uses this screen's student.
                handler.nim = nim;
                handler.catatan = stsDialog;
                handler.getPersetujuanKrs();
            }
        });
        builder.setNegativeButton("Batal", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
    private void alertCatatan() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Peringatan!");
        alert.setMessage("Catatan Harus diisi!");
        AlertDialog dialog = alert.create();
        dialog.show();
    }
    /**
     * Shown when the status_batal text is 1. Its OK button only closes the dialog.
     */
    private void alertDetail() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Peringatan!");

        alert.setMessage("Maaf, Anda tidak bisa melakukan pembatalan. Karena tanggal rencana studi sudah lewat.")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    public TextView getTv_stsbatal() {
        tv_stsbatal = activity.findViewById(R.id.tv_stsbatal);
        return tv_stsbatal;
    }

}
