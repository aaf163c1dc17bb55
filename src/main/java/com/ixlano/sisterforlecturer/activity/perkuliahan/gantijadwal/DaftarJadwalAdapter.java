/*
 * Shows one row per schedule entry: course name, room and class, the day with the date reformatted
 * and the session time, and the building. Each holder gives its row a rounded white background
 * once. bind fills the texts and sets a click listener that opens FormGantiJadwal with that
 * entry's fields. The context must be an AppCompatActivity, because the click casts it to get the
 * support FragmentManager.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DaftarJadwalAdapter extends RecyclerView.Adapter<DaftarJadwalAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so getItemCount always reads the caller's current list size.
     */
    private List<DaftarJadwalModel> list;

    public DaftarJadwalAdapter(Context context, List<DaftarJadwalModel> list){
        this.context    = context;
        this.list       = list;
    }

    @NonNull
    @Override
    public DaftarJadwalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_daftar_jadwal, parent, false);
        return new DaftarJadwalAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DaftarJadwalAdapter.ViewHolder holder, int position) {
        DaftarJadwalModel daftarJadwalModel = list.get(position);
        holder.bind(daftarJadwalModel);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_nama_matakuliah, tv_kelas, tv_tanggal_kuliah, tv_ruang_gedung;
        private View view_background;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_background     = itemView.findViewById(R.id.view_background);
            tv_nama_matakuliah  = itemView.findViewById(R.id.tv_matkul);
            tv_kelas            = itemView.findViewById(R.id.tv_kelas);
            tv_tanggal_kuliah   = itemView.findViewById(R.id.tv_tanggal_kuliah);
            tv_ruang_gedung     = itemView.findViewById(R.id.tv_ruang);

            // The rounded white fill with radius 20 is set once per holder, not on every bind, and
            // only on API 16 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view_background.setBackground(BackgroundManager.rounded_FillBg(Color.rgb(255,255,255),20));
            }
        }

        public void bind(DaftarJadwalModel daftarJadwalModel){
            tv_nama_matakuliah.setText(daftarJadwalModel.getNamamatakuliah());
            tv_kelas.setText(daftarJadwalModel.getNamaruang() + " / Kelas " + daftarJadwalModel.getNamakelas());

            // New formatter instances per bind; the output only swaps the field order from
            // year-month-day to day-month-year.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

            String inputString = daftarJadwalModel.getTglkuliah();
            Date date = null;
            try {
                // DateFormat.parse(String) reads from the start and may ignore trailing text, so a
                // value with a time after the date still yields a date.
                if (inputString != null) date = inputFormat.parse(inputString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // fall back to the raw date when it cannot be parsed
            String outputString = date != null ? outputFormat.format(date) : inputString;

            tv_tanggal_kuliah.setText(daftarJadwalModel.getHari() + ", "+outputString + " / " + daftarJadwalModel.getJamperkuliahan());
            tv_ruang_gedung.setText(daftarJadwalModel.getNamapemilikgedung() + "-" + daftarJadwalModel.getNamagedung());

            // Set again on every bind, so a recycled row opens the entry it currently shows rather
            // than the one it showed before.
            itemView.setOnClickListener(view -> {
                // The form gets the raw tglkuliah string, not the reformatted one shown in the
                // row.
                FormGantiJadwal fgj = new FormGantiJadwal();
                fgj.newInstance(daftarJadwalModel.getHari(),
                        daftarJadwalModel.getTglkuliah(),
                        daftarJadwalModel.getJamperkuliahan(),
                        daftarJadwalModel.getNamaruang(),
                        daftarJadwalModel.getNamapemilikgedung(),
                        daftarJadwalModel.getNamagedung(),
                        daftarJadwalModel.getKdkampus(),
                        daftarJadwalModel.getKdjamperkuliahan(),
                        daftarJadwalModel.getIdkelas(),
                        daftarJadwalModel.getIdjadwalperkuliahan(),
                        ((AppCompatActivity)context).getSupportFragmentManager());
            });
        }
    }

}
