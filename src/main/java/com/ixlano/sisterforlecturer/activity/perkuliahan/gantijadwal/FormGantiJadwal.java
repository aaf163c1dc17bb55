/*
 * Shows a full-screen dialog with a toolbar close button and a form filled from ten string
 * arguments. newInstance packs the values into arguments and shows the dialog itself.
 * onViewCreated later copies them into a FormView and passes it the inflated layout.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixlano.sisterforlecturer.R;

public class FormGantiJadwal extends DialogFragment {
    public static String TAG = "FormGantiJadwal";

    private Toolbar toolbar;
    private FormView formView;

    /**
     * The returned fragment is already shown here under TAG, so callers must not show it again.
     * Each value is stored under a key that onViewCreated reads back, so the two sets of key
     * strings must stay identical.
     */
    public static FormGantiJadwal newInstance(String hari,String tanggal_kuliah,String jam_kuliah,String ruang,String pemilik_gedung,String gedung,String kdKampus,String kd_jam_lama,String idkelas,String id_jadwal_kuliah, FragmentManager fragmentManager) {
        FormGantiJadwal fragmentTestFragment = new FormGantiJadwal();
        Bundle args = new Bundle();
        args.putString("hari", hari);
        args.putString("tanggal_kuliah", tanggal_kuliah);
        args.putString("jam_kuliah", jam_kuliah);
        args.putString("ruang", ruang);
        args.putString("pemilik_gedung", pemilik_gedung);
        args.putString("gedung", gedung);
        args.putString("kdKampus", kdKampus);
        args.putString("kd_jam_lama", kd_jam_lama);
        args.putString("idkelas", idkelas);
        args.putString("id_jadwal_kuliah", id_jadwal_kuliah);
        fragmentTestFragment.setArguments(args);

        fragmentTestFragment.show(fragmentManager, TAG);
        return fragmentTestFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style must be set here, before the dialog is created, or it will not
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.form_ganti_jadwal, container, false);
        toolbar = v.findViewById(R.id.toolbar);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener((View v) -> dismiss());
        toolbar.setTitle("Form Ganti Jadwal");

        // Several keys go into fields with different names, for example tanggal_kuliah into
        // tanggal_lama and ruang into ruang_lama. All fields are assigned before bindForm runs, so
        // they are set by then; a missing key gives null.
        formView = new FormView(getActivity());
        formView.hari = getArguments().getString("hari");
        formView.tanggal_lama = getArguments().getString("tanggal_kuliah");
        Log.e(TAG, "tgl lama: "+getArguments().getString("tanggal_kuliah"));
        formView.jam_lama = getArguments().getString("jam_kuliah");
        formView.ruang_lama = getArguments().getString("ruang");
        formView.pemilik_gedung = getArguments().getString("pemilik_gedung");
        formView.gedung_lama = getArguments().getString("gedung");
        formView.kdKampus = getArguments().getString("kdKampus");
        formView.kd_jam_lama = getArguments().getString("kd_jam_lama");
        formView.idkelas = getArguments().getString("idkelas");
        formView.id_jadwal_kuliah = getArguments().getString("id_jadwal_kuliah");
        formView.bindForm(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // This stretches the window to the whole screen in onStart, after the dialog's window
            // exists. getDialog is null when the fragment is not shown as a dialog, so the check
            // avoids a crash there.
            dialog.getWindow().setLayout(width, height);
        }
    }
}
