/*
 * Lists replacement class meetings. Each row shows the course, the old and new day with date and
 * time, and the new room and building, with colored rounded labels for the old and new parts.
 * Dates arrive as yyyy-MM-dd and are shown as day, full month name and year. A delete icon appears
 * only on entries whose idperkuliahan is the text "null". Tapping it asks for confirmation, then
 * passes the entry's class id, old time code and old date to HapusJadwal and calls hapus_jadwal.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.StatusJadwalModel;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;

import java.text.ParseException;
import java.util.List;

/**
 * Each list item is bound through StatusHolder.bindStatus; the adapter itself only inflates
 * item_status_jadwal and forwards the item at the given position.
 */
public class StatusJadwalAdapter extends RecyclerView.Adapter<StatusJadwalAdapter.StatusHolder> {

    private List<StatusJadwalModel> list;
    /**
     * Used both to inflate rows and, cast to AppCompatActivity, to build HapusJadwal, so it must
     * be an AppCompatActivity.
     */
    private Context context;

    public StatusJadwalAdapter(Context context, List<StatusJadwalModel> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_status_jadwal, parent, false);
        return new StatusHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
        StatusJadwalModel statusJadwal = list.get(position);
        holder.bindStatus(statusJadwal);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class StatusHolder extends RecyclerView.ViewHolder {

        /**
         * These two fields survive across binds of a recycled holder and are filled again by each
         * bindStatus call.
         */
        private String tanggal_lama;
        private String tanggal_baru;
        private View view_background;
        private TextView tv_matkkul, label_jadwal_lama, label_jadwal_baru;
        private TextView tv_tanggal_lama, tv_jam_lama, tv_tanggal_baru, tv_jam_baru, tv_ruang_gedung;
        private ImageView im_delete;

        public StatusHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_matkkul = itemView.findViewById(R.id.tv_matkul);
            label_jadwal_lama = itemView.findViewById(R.id.label_jadwal_lama);
            tv_tanggal_lama = itemView.findViewById(R.id.tv_tanggal_lama);
            tv_jam_lama = itemView.findViewById(R.id.tv_jam_lama);
            label_jadwal_baru = itemView.findViewById(R.id.label_jadwal_baru);
            tv_tanggal_baru = itemView.findViewById(R.id.tv_tanggal_baru);
            tv_jam_baru = itemView.findViewById(R.id.tv_jam_baru);
            tv_ruang_gedung = itemView.findViewById(R.id.tv_ruang_gedung);
            im_delete = itemView.findViewById(R.id.im_delete_jadwal);

            // Backgrounds and label colors are set once when the holder is created, since they are
            // the same for every row; the API 16 check guards setBackground.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                view_background.setBackground(
                        new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 20f));

                label_jadwal_lama.setBackground(
                        new BackgroundManager().rounded_FillBg(ColorManager.color_primary_rgba, 20f));
                label_jadwal_lama.setTextColor(ColorManager.color_white_rgba);

                label_jadwal_baru.setBackground(
                        new BackgroundManager().rounded_FillBg(ColorManager.color_pink_rgba, 20f));
                label_jadwal_baru.setTextColor(ColorManager.color_white_rgba);
            }
        }

        public void bindStatus(StatusJadwalModel statusJadwal){
            // If the first conversion throws, the second is skipped, and both fields keep their
            // values from the holder's previous bind, or null on a new holder. Null then prints as
            // "null" in the text below.
            try {
                // Reparses the stored yyyy-MM-dd value and rewrites it as a two-digit day, the
                // full month name and the year, for example 05 followed by the month name and the
                // year.
                tanggal_lama = new DateChangeManager().changeFormat_by_value(
                        "yyyy-MM-dd",
                        "dd MMMM yyyy",
                        statusJadwal.getTgllama()
                );

                tanggal_baru = new DateChangeManager().changeFormat_by_value(
                        "yyyy-MM-dd",
                        "dd MMMM yyyy",
                        statusJadwal.getTglbaru()
                );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tv_matkkul.setText(statusJadwal.getNamamatakuliah());
            // The day name comes from the model as is; only the date part is reformatted.
            tv_tanggal_lama.setText(statusJadwal.getHarilama()+", "+tanggal_lama);
            tv_jam_lama.setText(statusJadwal.getJamlama());
            tv_tanggal_baru.setText(statusJadwal.getHaribaru()+", "+tanggal_baru);
            tv_jam_baru.setText(statusJadwal.getJambaru());
            tv_ruang_gedung.setText(statusJadwal.getRuangbaru()+", "+statusJadwal.getGedungbaru());

            // The icon shows only when getIdperkuliahan returns exactly the four-letter text
            // "null". When equals matches, the length test is always true. A Java null here would
            // throw before any check.
            if(statusJadwal.getIdperkuliahan().equals("null") && statusJadwal.getIdperkuliahan().length() > 0){
                im_delete.setVisibility(View.VISIBLE);
                // The listener is set only in this branch; hidden rows keep any old listener, but
                // a GONE view cannot be tapped.
                im_delete.setOnClickListener(v -> {
                    new MaterialAlertDialogBuilder(context)
                            .setCancelable(true)
                            .setTitle("Anda yakin akan menghapus jadwal pengganti")
                            .setPositiveButton("Hapus", (dialog, which) -> {
                                // The cast throws ClassCastException unless the adapter was built
                                // with an AppCompatActivity as its context.
                                HapusJadwal hapusJadwal = new HapusJadwal((AppCompatActivity) context);
                                // HapusJadwal reads these three fields when hapus_jadwal runs, so
                                // they are assigned first.
                                hapusJadwal.idkelas = statusJadwal.getIdkelas();
                                hapusJadwal.kd_jam_lama = statusJadwal.getKdjamlama();
                                hapusJadwal.tanggal_lama = statusJadwal.getTgllama();
                                hapusJadwal.hapus_jadwal();
                            })
                            .setNegativeButton("Batal", (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                });
            } else {
                // Recycled holders need the icon reset to GONE, or a row without the "null" id
                // could show the icon left from an earlier row.
                im_delete.setVisibility(View.GONE);
            }
        }
    }


}
