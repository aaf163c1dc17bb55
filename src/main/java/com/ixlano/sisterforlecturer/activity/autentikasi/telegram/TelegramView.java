/*
 * Binds the Telegram registration screen of the host activity. init() looks up the views, styles
 * them and switches the layout depending on whether the session already holds a Telegram ID, then
 * registers this object as the click listener for the three buttons. A tap on the check button
 * passes the typed ID to TelegramCheckHandler. A tap on the delete button opens a yes/no dialog
 * before TelegramDeleteHadnler runs. init() has to run after the activity has set its content
 * view, because every lookup goes through activity.findViewById.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.telegram;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

public class TelegramView implements View.OnClickListener {
    private Activity activity;
    private Button bt_cek, bt_daftar, bt_deletetelegram;
    public EditText edit_id, edit_kd;
    public String et_edit_id,idtelegram,auth;
    /**
     * Created in the constructor; it is the source of the stored Telegram ID that init() reads.
     */
    private SessionManager sessionManager;
    private TextView tv_buka, tv_idtelegram;
    private MaterialAlertDialogBuilder builder;

    public TelegramView(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
    }

    public void init() {
        // Read once per init() call, so a change in the session is not reflected on screen until
        // init() runs again.
        idtelegram = sessionManager.getIdtelegram();
        tv_buka = (TextView) activity.findViewById(R.id.tv_buka);
        tv_idtelegram = (TextView) activity.findViewById(R.id.tv_idtelegram);
        edit_id = (EditText) activity.findViewById(R.id.et_idtelegram);
        edit_kd = (EditText) activity.findViewById(R.id.et_kdverifikas);
        bt_cek = (Button) activity.findViewById(R.id.bt_cek);
        bt_daftar = (Button) activity.findViewById(R.id.bt_daftar);
        bt_deletetelegram = (Button)activity.findViewById(R.id.bt_hapus);
        // The two text views get a rounded fill, and the two inputs get a rounded outline in a
        // different colour.
        tv_buka.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_primary_rgba,10f));
        tv_idtelegram.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_primary_rgba,10f));
        edit_id.setBackground(new BackgroundManager().rounded_StrokeBg(ColorManager.color_blue_dodger,10f,2f));
        edit_kd.setBackground(new BackgroundManager().rounded_StrokeBg(ColorManager.color_blue_dodger,10f,2f));


        // Counts as registered only when the stored ID is non-empty and is not the literal text
        // "null". Registered users see their ID and the delete button, and the ID input and check
        // button are hidden.
        if(!idtelegram.isEmpty()&&!idtelegram.equals("")&&!idtelegram.equals("null")){
            bt_deletetelegram.setVisibility(View.VISIBLE);
            edit_id.setVisibility(View.GONE);
            tv_idtelegram.setVisibility(View.VISIBLE);
            tv_idtelegram.setText("Anda sudah terdaftar Telegram, ID Telegram anda : "+idtelegram);
            bt_cek.setVisibility(View.GONE);
        }else{
            // For unregistered users only the ID text is hidden; the delete button and input keep
            // the visibility the layout gives them.
            tv_idtelegram.setVisibility(View.GONE);
        }

        bt_cek.setOnClickListener(this);
        bt_daftar.setOnClickListener(this);
        bt_deletetelegram.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids with no case fall through and do nothing.
        switch (view.getId()) {
            case R.id.bt_cek:
                // A new handler is built on every tap, and the ID is read from the input at tap
                // time. Only a completely empty input is rejected with a toast; whitespace still
                // goes to checkTelegram().
                TelegramCheckHandler telegramCheckHandler = new TelegramCheckHandler(activity);
                telegramCheckHandler.sendidtelegram = edit_id.getText().toString();
                if (telegramCheckHandler.sendidtelegram.isEmpty()) {
                    Toast.makeText(activity, "Isi ID Telegram!", Toast.LENGTH_SHORT).show();
                } else {
                    telegramCheckHandler.checkTelegram();
                }
                break;
            case R.id.bt_hapus:
                alertDelete();
                break;

        }

    }

    private void alertDelete() {
        // The builder is kept in a field. Only the positive button starts a delete request; the
        // negative button just closes the dialog.
        builder = AlertDialogManager.showAlertDialog(activity, "Hapus ID Telegram?");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TelegramDeleteHadnler telegramDeleteHadnler = new TelegramDeleteHadnler
                        (activity);
                telegramDeleteHadnler.deleteTelegram();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Each getter looks the view up again by id and overwrites the field, so it returns the
     * current view even if init() has not run.
     */
    public Button getBt_cek() {

        this.bt_cek = (Button) activity.findViewById(R.id.bt_cek);
        return bt_cek;
    }

    public Button getBt_daftar() {

        this.bt_daftar = (Button) activity.findViewById(R.id.bt_daftar);
        return bt_daftar;
    }

    public EditText getEdit_id() {
        this.edit_id = (EditText) activity.findViewById(R.id.et_idtelegram);
        return edit_id;
    }

    public EditText getEdit_kd() {
        this.edit_kd = (EditText) activity.findViewById(R.id.et_kdverifikas);
        return edit_kd;
    }


}
