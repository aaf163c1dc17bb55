/*
 * Binds the new-complaint form widgets, styles them and connects them to AduanBaruHandler. init
 * must run after the activity's content view is set, because it looks up each widget by id, starts
 * the topic load and wires the send button. Each press of send creates a new handler, copies the
 * topic id, subject and message text into it, and lets it post the complaint.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

public class AduanBaruView {
    private Activity activity;
    private Button btn_kirim;
    private EditText et_message,edt_subject;
    String sendTopik;
    private Spinner spinner_topikaduan;
    private TextView tv_topicid;

    public AduanBaruView(Activity activity) {
        this.activity = activity;
    }

    public void init(){
        btn_kirim = activity.findViewById(R.id.button_kirimaduan);
        edt_subject = activity.findViewById(R.id.et_subjek);
        et_message = activity.findViewById(R.id.et_message);
        tv_topicid = activity.findViewById(R.id.tv_topicid);
        spinner_topikaduan = activity.findViewById(R.id.spinner_topikaduan);

        // The spinner gets a filled rounded background in the primary colour, while both text
        // fields get a stroked rounded outline in the same colour.
        spinner_topikaduan.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_primary_rgba, 15));
        edt_subject.setBackground(new BackgroundManager().rounded_StrokeBg(ColorManager.color_primary_rgba,15, 2));
        et_message.setBackground(new BackgroundManager().rounded_StrokeBg(ColorManager.color_primary_rgba, 15, 2));

        new AduanBaruHandler(activity).initAduanBaru();

        btn_kirim.setOnClickListener(v -> sendAduan());
    }

    /**
     * Looks the widget up again by id and stores it, so any wrapper on the same activity,
     * including the one the handler creates, gets the live spinner even if its own init never ran.
     */
    public Spinner getSpinner_topikaduan(){
        return spinner_topikaduan = activity.findViewById(R.id.spinner_topikaduan);
    }

    public TextView getTv_topicid(){
        return tv_topicid = activity.findViewById(R.id.tv_topicid);
    }

    /**
     * Relies on init having bound the fields; topikId is whatever text tv_topicid holds, which is
     * a real topic id only after the spinner listener has fired.
     */
    public void sendAduan(){
        AduanBaruHandler aduanBaruHandler = new AduanBaruHandler(activity);
        aduanBaruHandler.topikId = tv_topicid.getText().toString();
        aduanBaruHandler.subjek = edt_subject.getText().toString();
        aduanBaruHandler.message = et_message.getText().toString();

        aduanBaruHandler.SendAduan();
    }
}
