/*
 * Shows a list of ModelByTanggal rows in a RecyclerView, inflating one jadwal_bytanggal_item per
 * row. onCreateViewHolder builds a ByTanggalHolder that looks up its views once, and
 * onBindViewHolder hands the row at each position to the holder's init. init fills the texts and
 * backgrounds and sets a click listener that opens JadwalZoom with the row's idkelas. The adapter
 * keeps the list it is given and reads it on every bind and count.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.zoom.JadwalZoom;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;

import java.util.List;

public class ByTanggalAdapter extends RecyclerView.Adapter<ByTanggalAdapter.ByTanggalHolder> {

    /**
     * The caller's list, stored as is; if it changes later, RecyclerView only shows the change
     * after a notify call.
     */
    private List<ModelByTanggal> list;
    /**
     * Used both to inflate rows and to start JadwalZoom; ByTanggalHandler passes an Activity, so
     * startActivity needs no new-task flag.
     */
    private Context context;

    public ByTanggalAdapter(List<ModelByTanggal> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ByTanggalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the layout's own layout parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.jadwal_bytanggal_item, parent, false);
        return new ByTanggalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ByTanggalHolder holder, int position) {
        holder.init(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ByTanggalHolder extends RecyclerView.ViewHolder {

        private TextView tv_hari, tv_jamkuliah, tv_matkul, tv_nama_kelas, tv_nama_ruang,
                tv_nama_gedung, tv_waktu_presensi, label_kelas, tv_jadwalzoom;
        private View view_background;
        private ImageView im_icon;

        public ByTanggalHolder(@NonNull View itemView) {
            super(itemView);

            tv_hari           = itemView.findViewById(R.id.tv_hari_lama);
            tv_jamkuliah      = itemView.findViewById(R.id.tv_jam);
            view_background   = itemView.findViewById(R.id.view_background);
            im_icon           = itemView.findViewById(R.id.image_book);
            tv_matkul         = itemView.findViewById(R.id.tv_matkul_jadwal);
            label_kelas       = itemView.findViewById(R.id.label_kelas);
            tv_nama_kelas     = itemView.findViewById(R.id.tv_nama_kelas);
            tv_nama_ruang     = itemView.findViewById(R.id.tv_nama_ruang);
            tv_nama_gedung    = itemView.findViewById(R.id.tv_nama_gedung);
            tv_waktu_presensi = itemView.findViewById(R.id.tv_waktu_kehadiran);
            tv_jadwalzoom     = itemView.findViewById(R.id.tv_jadwalzoom);

            // Written once per holder here rather than in init, because holders are reused and
            // appending on every bind would lengthen the label each time. The result is
            // "K\nE\nL\nA\nS\n", one letter per line.
            String kelas[] = {"K", "E", "L", "A", "S"};
            for (int i = 0; i < kelas.length; i++) {
                label_kelas.append(kelas[i]);
                label_kelas.append("\n");
            }
        }

        /**
         * Runs on every bind, so each view's text, colour, background or listener is set again for
         * the new row and a recycled holder does not show values from its previous row.
         */
        public void init(ModelByTanggal model) {
            view_background.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 20));
            im_icon.setBackground(BackgroundManager.oval_fill(ColorManager.color_primary_rgba, 50));
            tv_matkul.setText(model.getNamamatakuliah());
            tv_matkul.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_primary_rgba, 10));
            tv_matkul.setTextColor(ColorManager.color_white_rgba);

            tv_nama_kelas.setText(model.getNamakelas());
            label_kelas.setTextColor(ColorManager.color_white_rgba);
            tv_nama_kelas.setTextColor(ColorManager.color_white_rgba);

            // Room and building share one field split on "-": "A1-Gedung B" gives room "A1" and
            // building "Gedung B". Without a hyphen the building is left blank.
            String namaruang = model.getNamaruang();
            String [] array = namaruang.split("-");
            tv_nama_ruang.setText(array[0]);
            // With more than one hyphen only the first two parts show: "A-B-C" gives room "A" and
            // building "B".
            tv_nama_gedung.setText(array.length > 1 ? array[1] : "");

            // An empty waktukehadiran gives "Presensi:  - "; any other value is shown after the
            // "Presensi: " prefix.
            if (!model.getWaktukehadiran().equals("")) {
                tv_waktu_presensi.setText("Presensi: "+model.getWaktukehadiran());
            }else{
                tv_waktu_presensi.setText("Presensi:  - ");
            }
            tv_waktu_presensi.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_black_rgba, 10));
            tv_waktu_presensi.setTextColor(ColorManager.color_white_rgba);
            tv_hari.setText(model.getJamperkuliahan());
            tv_jamkuliah.setText(DateChangeManager.selisihWaktu(model.getJamperkuliahan()));

            // A new listener replaces the old one on each bind, and the lambda captures this row's
            // model, so a recycled holder opens the idkelas of the row it now shows.
            tv_jadwalzoom.setOnClickListener(view -> {
                Intent intent = new Intent(context, JadwalZoom.class);
                intent.putExtra("idkelas", model.getIdkelas());
                context.startActivity(intent);
            });
        }
    }
}
