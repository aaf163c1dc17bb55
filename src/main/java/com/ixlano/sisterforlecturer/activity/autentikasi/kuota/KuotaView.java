/*
 * Binds the quota screen's controls and gives KuotaHandler access to its progress bars and text
 * views. init styles the header and body backgrounds, makes the refresh button restart the whole
 * activity and the back image finish it, then starts the quota request. Each getter runs
 * findViewById again on every call, so it returns whatever view the current layout holds under
 * that id.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.kuota;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

public class KuotaView {
    private Activity activity;
    private View viewatas;
    private View viewBawah;
    private ImageView image_back;
    private Button buttonRefresh;
    private KuotaHandler handler;

    private TextView textViewKuota, textViewKuota2;
    private ProgressBar progressBarUnlimited, progressBarDown;

    /**
     * Each instance owns a separate KuotaHandler bound to the same activity.
     */
    public KuotaView(Activity activity) {
        this.activity = activity;
        handler = new KuotaHandler(activity);
    }

    /**
     * The quota layout must already be set with setContentView, since findViewById returns null
     * otherwise and the setBackground calls would then throw.
     */
    public void init() {
        buttonRefresh = activity.findViewById(R.id.buttonRefresh);
        viewatas = (View) activity.findViewById(R.id.view14);
        viewBawah = (View) activity.findViewById(R.id.view15);
        image_back = (ImageView) activity.findViewById(R.id.image_back);

        // warna header
        viewatas.setBackground(new BackgroundManager().rounded_manual(ColorManager.color_primary_rgba));
        viewBawah.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 20));

        buttonRefresh.setOnClickListener(v -> {
            handler.reload();
        });

        image_back.setOnClickListener(v -> {
            activity.finish();
        });

        // Runs last, so the request starts only after the controls are bound.
        handler.checkKuota();
    }

    public ProgressBar getProgressBarUnlimited() {
        progressBarUnlimited = (ProgressBar) activity.findViewById(R.id.progressUnlimited);
        return progressBarUnlimited;
    }

    public ProgressBar getProgressBarDown() {
        progressBarDown = (ProgressBar) activity.findViewById(R.id.progressDown);
        return progressBarDown;
    }

    public TextView getTextViewKuota() {
        textViewKuota = (TextView) activity.findViewById(R.id.textViewKuota);
        return textViewKuota;
    }

    public TextView getTextViewKuota2() {
        textViewKuota2 = (TextView) activity.findViewById(R.id.textViewKuota2);
        return textViewKuota2;
    }
}
