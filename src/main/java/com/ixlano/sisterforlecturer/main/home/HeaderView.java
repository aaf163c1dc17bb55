/*
 * Fills the home screen header from the stored session: profile photo, name, username and faculty
 * name, with rounded backgrounds on the card and the faculty label. headerView finds every view by
 * id, so it must run after the activity's layout is set. It also wires the settings and
 * notification buttons to their activities.
 */
package com.ixlano.sisterforlecturer.main.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.autentikasi.notif.Notifikasi;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ConvertImage;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.menu.Setting;

public class HeaderView {

    private Activity activity;

    private SessionManager sessionManager;

    private View view_card;

    private CircularImageView image_profile;
    private TextView tv_nama, tv_nip, tv_fakultas;
    private ImageView button_settings, button_notifikasi;

    public HeaderView(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);

    }

    public void headerView() {

        view_card = activity.findViewById(R.id.view_card);

        image_profile = activity.findViewById(R.id.image_profile);
        tv_nama = activity.findViewById(R.id.tv_nama_home);
        tv_nip = activity.findViewById(R.id.tv_nip_home);
        tv_fakultas = activity.findViewById(R.id.tv_fakultas_home);

        button_settings = activity.findViewById(R.id.button_settings);
        button_notifikasi = activity.findViewById(R.id.button_notifikasi);

        image_profile.setBorderWidth(0);

        // An empty stored photo falls back to the bundled ic_user_chat icon. Otherwise the photo
        // string is treated as Base64 and decoded by ConvertImage before Glide loads it.
        if (new SessionManager(activity).getFoto().equals("")) {
            Glide.with(activity).load(R.drawable.ic_user_chat).into(image_profile);
        } else {
            Glide.with(activity).load(new ConvertImage().convertBase64toImage(new SessionManager(activity).getFoto())).into(image_profile);
        }

        // The card gets a white fill with radius 20 and the faculty label a pink fill (250, 73,
        // 129) with radius 10, both set in code rather than in the layout.
        view_card.setBackground(BackgroundManager.rounded_FillBg(Color.rgb(255, 255, 255), 20f));
        tv_fakultas.setBackground(BackgroundManager.rounded_FillBg(Color.rgb(250, 73, 129), 10f));

        tv_nama.setText(sessionManager.getNama());
        // The NIP field shows the session username.
        tv_nip.setText(sessionManager.getUsername());
        tv_fakultas.setText(sessionManager.getNamafakultas());

        //Onclick
        button_settings.setOnClickListener(v -> activity.startActivity(new Intent(activity, Setting.class)));

        button_notifikasi.setOnClickListener(v -> activity.startActivity(new Intent(activity, Notifikasi.class)));

    }

    /**
     * Finds the view again on each call, so it works even if headerView has not run, as long as
     * the activity's layout is set.
     */
    public CircularImageView getImage_profile() {
        image_profile = activity.findViewById(R.id.image_profile);
        return image_profile;
    }
}
