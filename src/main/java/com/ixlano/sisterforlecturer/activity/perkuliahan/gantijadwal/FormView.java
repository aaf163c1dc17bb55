/*
 * Builds a two-part form for moving a class meeting: the top part shows the meeting being moved,
 * and the bottom part collects its replacement through a chain of pickers. The caller fills the
 * public fields and then calls bindForm, which formats and shows the old meeting and routes every
 * tap to pilihClick. Each picker asks a List helper for data and passes this object as the
 * ItemGantiJadwal receiver. The list_ methods show single-choice dialogs whose positive buttons
 * store the chosen code in a private field and its label in a TextView. Those codes and the picked
 * date are read by the room lookup and finally by simpan_jadwal.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.FakultasModel;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.GedungModel;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.ItemGantiJadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.JamModel;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.RuangModel;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormView implements ItemGantiJadwal {
    private View view_background,view_background_baru;
    private TextView tv_hari,tv_tanggal_lama,tv_jam_lama,tv_ruang,tv_gedung_lama;
    private TextView tv_kampus,tv_fakultas,tv_gedung_baru,tv_pilih_ruang;
    private Button button_simpan;
    private Activity activity;
    private TextView tv_tanggal_baru,tv_jam_baru;
    private String tanggal_baru;
    /**
     * Set by the caller before bindForm, which reads hari, tanggal_lama, jam_lama, ruang_lama,
     * pemilik_gedung and gedung_lama; tanggal_lama has to be in yyyy-MM-dd form for the parse in
     * bindForm.
     */
    public String kdKampus,hari,tanggal_lama,jam_lama,kd_jam_lama,ruang_lama,gedung_lama,pemilik_gedung,
            idkelas,id_jadwal_kuliah;

    /**
     * Codes of the new meeting; each is filled only by the positive button of its picker dialog
     * and stays null until then.
     */
    private String kd_pemilik_gedung_baru,kd_gedung_baru,kd_jam_baru,id_ruang_baru;
    private MaterialAlertDialogBuilder builder;
    /**
     * checkedItem is never changed, so every dialog opens with no row checked. The four indexes
     * hold the last tapped row of their dialog and start at 0.
     */
    private int checkedItem =  -1,index_pg,index_g,index_j,index_R;

    /**
     * The activity hosts the dialogs and toasts, and it is cast to AppCompatActivity to show the
     * date picker, so it has to be one.
     */
    public FormView(Activity activity) {
        this.activity = activity;
    }

    /**
     * The given view must contain both form sections and the save button, because every id below
     * is looked up in it.
     */
    public void bindForm(View view) {
        //Form_1
        view_background = view.findViewById(R.id.view_background);
        tv_hari = view.findViewById(R.id.tv_hari_lama);
        tv_tanggal_lama = view.findViewById(R.id.tv_tanggal_lama);
        tv_jam_lama = view.findViewById(R.id.tv_jam_lama);
        tv_ruang = view.findViewById(R.id.tv_ruang);
        tv_gedung_lama = view.findViewById(R.id.tv_gedung);

        // setBackground exists only from API 16, so older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view_background.setBackground(new BackgroundManager().rounded_FillBg(Color.rgb(255, 255, 255), 0));
        }

        // The stored old date is year-first (yyyy-MM-dd) and is shown day-first (dd-MM-yyyy), with
        // the same day, month and year values.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat v_format = new SimpleDateFormat("dd-MM-yyyy");
        String tgl_now = tanggal_lama;
        Date da = null;
        try {
            da = dateFormat.parse(tgl_now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String tgl_new = v_format.format(da);

        tv_hari.setText(hari);
        tv_tanggal_lama.setText(tgl_new);
        tv_jam_lama.setText(jam_lama);
        tv_ruang.setText(ruang_lama);
        tv_gedung_lama.setText(pemilik_gedung+"-"+gedung_lama);

        //Form 2
        view_background_baru = view.findViewById(R.id.view_background_baru);
        tv_tanggal_baru = view.findViewById(R.id.tv_tanggal_baru);
        tv_kampus = view.findViewById(R.id.tv_kampus);
        tv_fakultas = view.findViewById(R.id.tv_fakultas);
        tv_gedung_baru = view.findViewById(R.id.tv_gedung_baru);
        tv_jam_baru = view.findViewById(R.id.tv_jam_baru);
        tv_pilih_ruang = view.findViewById(R.id.tv_pilih_ruang);
        button_simpan = view.findViewById(R.id.button_simpan);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view_background_baru.setBackground(new BackgroundManager().rounded_FillBg(Color.rgb(255, 255, 255), 0));
        }

        // The campus field is not set here; ListKampus fills it from kdKampus and the root view.
        ListKampus listKampus = new ListKampus(activity);
        listKampus.kode_kampus = kdKampus;
        listKampus.tv_kampus(view);

        // The five picker fields and the save button share pilihClick, which tells them apart by
        // view id.
        tv_tanggal_baru.setOnClickListener(this::pilihClick);
        tv_fakultas.setOnClickListener(this::pilihClick);
        tv_gedung_baru.setOnClickListener(this::pilihClick);
        tv_jam_baru.setOnClickListener(this::pilihClick);
        tv_pilih_ruang.setOnClickListener(this::pilihClick);
        button_simpan.setOnClickListener(this::pilihClick);
    }

    /**
     * Each picker opens only if the previous field already shows text, which enforces the order
     * date, faculty, building, hour, room. Tapping an item only records it; the text and the
     * matching code are both set when the dialog's positive button is pressed.
     */
    private void pilihClick(View v) {
        switch (v.getId()){
            case R.id.tv_tanggal_baru:
                DatePickerSpinner mTimePicker;
                // tanggal_baru keeps the picker's yyyy-MM-dd result for the room lookup and the
                // save request, while the field shows it as dd-MM-yyyy. Because tanggal_baru is
                // assigned first, a failed reformat still updates it but leaves the field text
                // unchanged.
                mTimePicker = DatePickerSpinner.newInstance("Pilih Tanggal Pengganti", result -> {
                    try {
                        tanggal_baru = result;
                        tv_tanggal_baru.setText(new DateChangeManager().changeFormat_by_value(
                                "yyyy-MM-dd",
                                "dd-MM-yyyy", result
                        ));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                });
                mTimePicker.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_fakultas:
                if (tv_tanggal_baru.getText().toString().length()>0){
                    ListFakultas listFakultas = new ListFakultas(activity);
                    listFakultas.kdkampus = kdKampus;
                    // This object is passed as the ItemGantiJadwal receiver, and list_fakultas
                    // below turns a faculty list into a dialog.
                    listFakultas.fakultasDataset(this);
                }else {
                    Toast.makeText(activity, "Tanggal pengganti tidak boleh kosong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_gedung_baru:
                if (tv_fakultas.getText().toString().length()>0){
                    ListGedung listGedung = new ListGedung(activity);
                    listGedung.kd_kampus = kdKampus;
                    // kd_lokasi is the faculty code stored by the list_fakultas dialog, so the
                    // building request depends on the chosen faculty.
                    listGedung.kd_lokasi = kd_pemilik_gedung_baru;
                    listGedung.getGedung(this);
                }else {
                    Toast.makeText(activity, "Fakultas tidak boleh kosong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_jam_baru:
                if (tv_gedung_baru.getText().toString().length()>0){
                    // The hour list is requested with the old hour code only; the chosen building
                    // is not passed.
                    ListJam listJam = new ListJam(activity);
                    listJam.kd_jam_lama = kd_jam_lama;
                    listJam.getJam(this);
                }else {
                    Toast.makeText(activity, "Gedung tidak boleh kosong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pilih_ruang:
                if (tv_jam_baru.getText().toString().length()>0){
                    // The room lookup gets the new date and hour, the old date and hour, the new
                    // building and faculty codes, and the class and schedule ids. The old date
                    // goes through changePosix with a yyyy-MM-dd pattern, while tanggal_baru
                    // already has that pattern.
                    ListRuang listRuang = new ListRuang(activity);
                    listRuang.tanggal_baru = tanggal_baru;
                    listRuang.kd_jam_baru = kd_jam_baru;
                    listRuang.tanggal_lama = new DateChangeManager().changePosix(tanggal_lama,"yyyy-MM-dd");
                    listRuang.kd_jam_lama = kd_jam_lama;
                    listRuang.kd_gedung = kd_gedung_baru;
                    listRuang.idkelas = idkelas;
                    listRuang.idjadwalperkuliahan = id_jadwal_kuliah;
                    listRuang.kd_pemilik_gedung_baru = kd_pemilik_gedung_baru;
                    listRuang.list_ruang(this);
                }else {
                    Toast.makeText(activity, "Jam Perkuliahan tidak boleh kosong", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_simpan:
                // Saving does not look at the form fields, so any code that is still unchosen is
                // passed on as null.
                simpan_jadwal();
                break;
        }
    }

    @Override
    public void list_fakultas(List<FakultasModel> fakultasModelList) {
        // Each call makes a new builder that cannot be cancelled by back or an outside tap, so the
        // dialog closes only through its two buttons.
        builder = new MaterialAlertDialogBuilder(activity);
        builder.setCancelable(false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);
        List<String> lsArray = new ArrayList<>();
        // Rows are added in list order, so row i of the dialog and item i of fakultasModelList
        // describe the same faculty.
        for (int i = 0; i < fakultasModelList.size(); i++){
            arrayAdapter.add(fakultasModelList.get(i).getNamapemilikgedung());
            lsArray.add(fakultasModelList.get(i).getNamapemilikgedung());
        }

        // Tapping an item only records its position. The visible field is updated when
        // "Pilih Lokasi" is pressed.
        builder.setSingleChoiceItems(arrayAdapter, checkedItem, (dialog, which) -> {
            index_pg = which;
        });

        builder.setPositiveButton("Pilih Lokasi", (dialog, which) -> {
            // Tapping the third row sets index_pg to 2, so item 2's code and name are stored. If
            // Pilih Lokasi is pressed with no row tapped, index_pg keeps its earlier value (0 at
            // first) and that faculty is used.
            kd_pemilik_gedung_baru = fakultasModelList.get(index_pg).getKdpemilikgedung();
            tv_fakultas.setText(arrayAdapter.getItem(index_pg));
        });

        builder.setNegativeButton("Batal", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.show();
        dialog.show();
    }

    @Override
    public void list_gedung(List<GedungModel> gedungModels) {
        // Uses the same dialog pattern as list_fakultas, but for buildings; the chosen id goes to
        // kd_gedung_baru, which the room lookup receives as kd_gedung.
        builder = new MaterialAlertDialogBuilder(activity);
        builder.setCancelable(false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < gedungModels.size(); i++){
            arrayAdapter.add(gedungModels.get(i).getNamagedung());
        }

        builder.setSingleChoiceItems(arrayAdapter, checkedItem, (dialog, which) -> {
            index_g = which;
        });

        builder.setPositiveButton("Pilih Gedung", (dialog, which) -> {
            kd_gedung_baru = gedungModels.get(index_g).getIdgedung();
            tv_gedung_baru.setText(arrayAdapter.getItem(index_g));
        });

        builder.setNegativeButton("Batal", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.show();
        dialog.show();
    }

    @Override
    public void list_jam(List<JamModel> jamModels) {
        // Uses the same pattern for lecture hours; the chosen code goes to kd_jam_baru, which is
        // read by the room lookup and by simpan_jadwal.
        builder = new MaterialAlertDialogBuilder(activity);
        builder.setCancelable(false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < jamModels.size(); i++){
            arrayAdapter.add(jamModels.get(i).getJamperkuliahan());
        }

        builder.setSingleChoiceItems(arrayAdapter, checkedItem, (dialog, which) -> {
            index_j = which;
        });


        builder.setPositiveButton("Pilih dan Cari Ruang", (dialog, which) -> {
            kd_jam_baru = jamModels.get(index_j).getKdjamperkuliahan();
            tv_jam_baru.setText(arrayAdapter.getItem(index_j));
        });

        builder.setNegativeButton("Batal", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.show();
        dialog.show();
    }

    @Override
    public void list_ruang(List<RuangModel> ruangModels) {
        builder = new MaterialAlertDialogBuilder(activity);
        builder.setCancelable(false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < ruangModels.size(); i++){
            // Each row has three lines: the room name, the building name and "Kapasitas" with the
            // capacity, so a 40-seat room's row ends with "Kapasitas 40".
            arrayAdapter.add(ruangModels.get(i).getNamaruang()
                    + "\n" + ruangModels.get(i).getNamagedung()
                    + "\nKapasitas " + ruangModels.get(i).getKapasitas()
            );
        }

        builder.setSingleChoiceItems(arrayAdapter, checkedItem, (dialog, which) -> {
            index_R = which;
        });


        builder.setPositiveButton("Pilih Ruang", (dialog, which) -> {
            // Stores the id of the last tapped room, the first one included.
            id_ruang_baru = ruangModels.get(index_R).getIdruang();
            // The field shows the whole three-line row label, while only the room id is kept for
            // saving.
            tv_pilih_ruang.setText(arrayAdapter.getItem(index_R));

        });

        builder.setNegativeButton("Batal", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.show();
        dialog.show();
    }

    public void simpan_jadwal(){
        // The save request gets the old date as the caller set it, unlike the room lookup, which
        // converts it. It also gets the old hour code, the picked date in yyyy-MM-dd, the new hour
        // code and the room id.
        Simpan_Jadwal_Pengganti pengganti = new Simpan_Jadwal_Pengganti(activity);
        pengganti.idkelas = idkelas;
        pengganti.tanggal_lama = tanggal_lama;
        pengganti.jam_lama = kd_jam_lama;
        pengganti.tanggal_baru = tanggal_baru;
        pengganti.kd_jam_baru = kd_jam_baru;
        pengganti.kd_ruang_baru = id_ruang_baru;
        pengganti.simpan_jadwal_baru();

        // Both lines only log the old and new values at error level; the old date is logged
        // through changePosix with a dd-MM-yyyy pattern.
        Log.e("TAG-Lama",idkelas+"-"+new DateChangeManager().changePosix(tanggal_lama, "dd-MM-yyyy")+"-"+kd_jam_lama+"-" );
        Log.e("TAG-New", tanggal_baru +"-"+ kd_jam_baru +"-"+ id_ruang_baru);

    }


}
