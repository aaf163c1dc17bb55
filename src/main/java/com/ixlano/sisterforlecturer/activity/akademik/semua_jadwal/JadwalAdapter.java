/*
 * Displays each JadwalModel as one card in a RecyclerView. onCreateViewHolder inflates the
 * semua_jadwal item layout, and ItemHolder finds its views once. onBindViewHolder then passes the
 * row at that position to ItemHolder.bind, which fills the texts and rounded backgrounds. The list
 * handed in by HandlerJadwal is stored by reference, and its size drives getItemCount.
 */
package com.ixlano.sisterforlecturer.activity.akademik.semua_jadwal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class JadwalAdapter extends RecyclerView.Adapter<JadwalAdapter.ItemHolder> {
    private List<JadwalModel> jadwalModelList;
    private Context context;

    public JadwalAdapter(List<JadwalModel> jadwalModelList, Context context) {
        this.jadwalModelList = jadwalModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item the RecyclerView's
        // layout params without adding it, since RecyclerView attaches items itself.
        View view = LayoutInflater.from(context).inflate(R.layout.semua_jadwal, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(jadwalModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return jadwalModelList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private View view_background;
        private TextView tv_kelas, tv_jam, tv_matkul, tv_ruang, tv_hari, tv_gedung;

        public ItemHolder(@NonNull View view) {
            super(view);
            // Views are found once per holder, so rebinding during scrolling needs no lookups.
            view_background = view.findViewById(R.id.view_background);
            tv_kelas = view.findViewById(R.id.tv_kelas);
            tv_jam = view.findViewById(R.id.tv_jam);
            tv_matkul = view.findViewById(R.id.tv_matkul_jadwal);
            tv_ruang = view.findViewById(R.id.tv_nama_ruang);
        }

        public void bind(JadwalModel model) {
            view_background.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 20));
            tv_matkul.setText(model.getNamamatakuliah());
            tv_matkul.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_primary_rgba, 10));
            tv_matkul.setTextColor(ColorManager.color_white_rgba);
            // Day and hours share one view: hari "Senin" and jamperkuliahan "07.30 - 09.10" give
            // "Senin, 07.30 - 09.10". Room and building join the same way, as in "R.201 - Gedung
            // A".
            tv_jam.setText(model.getHari() + ", " + model.getJamperkuliahan());
            tv_ruang.setText(model.getNamaruang() + " - " + model.getGedung());
            // The spaces before and after the text keep it off the edges of the pink rounded
            // background.
            tv_kelas.setText(" Kelas " + model.getNamakelas() + " ");
            tv_kelas.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_pink_rgba, 10));
            tv_kelas.setTextColor(ColorManager.color_white_rgba);
        }
    }
}
