/*
 * Shows each class as a card with course name, group and class, absen date and participant count.
 * Tapping a card opens DetailKehadiran with that class's idkelas, plus this adapter's th_akademik
 * as "thnakademik". filterList replaces the backing list and redraws, so a caller can narrow the
 * rows without building a new adapter.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;

import java.util.List;

public class KehadiranAdapter extends RecyclerView.Adapter<KehadiranAdapter.KehadiranHolder> {

    private static final String TAG = "KehadiranAdapter";

    private Context context;
    private List<KehadiranModel> list;
    /**
     * th_akademik is the same for every row and is only forwarded in the tap intent.
     */
    private String th_akademik;

    public KehadiranAdapter(Context context, List<KehadiranModel> list, String th_akademik) {
        this.context = context;
        this.list = list;
        this.th_akademik = th_akademik;
    }

    @NonNull
    @Override
    public KehadiranHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kehadiran, parent, false);
        return new KehadiranHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KehadiranHolder holder, int position) {
        KehadiranModel model = list.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void filterList(List<KehadiranModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class KehadiranHolder extends RecyclerView.ViewHolder {

        private View view_background;
        private TextView tv_matkul, tv_kelas, tv_tgl_absen, tv_juml_peserta;

        public KehadiranHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_matkul = itemView.findViewById(R.id.tv_matkul);
            tv_kelas = itemView.findViewById(R.id.tv_kelas);
            tv_tgl_absen = itemView.findViewById(R.id.tv_tanggal_kuliah);
            tv_juml_peserta = itemView.findViewById(R.id.tv_ruang);

            // Each new holder builds its own rounded drawable with radius 20, filled with
            // ColorManager.color_white_rgba.
            BackgroundManager backgroundManager = new BackgroundManager();
            view_background.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba,20f));
        }

        public void bind(KehadiranModel model) {
            tv_matkul.setText(model.getNamamatakuliah());
            // For example, group "A" and class "1" show as "A/ Kelas 1".
            tv_kelas.setText(model.getKelompokkegiatanmatakuliah() + "/ Kelas " + model.getNamakelas());

            try {
                // An empty date shows " - ". Otherwise the date is expected as yyyy-MM-dd and
                // shown as dd-MM-yyyy after "Tanggal Absen ". A null date, or any exception from
                // the reformat, lands in the catch, which also shows " - ".
                if (!model.getTglabsen().equals("")){
                    DateChangeManager manager = new DateChangeManager();
                    String tgl = manager.changeFormat_by_value("yyyy-MM-dd", "dd-MM-yyyy", model.getTglabsen());

                    tv_tgl_absen.setText( "Tanggal Absen " + tgl);
                }else {
                    tv_tgl_absen.setText( " - ");
                }

            } catch (Exception e) {
                e.printStackTrace();
                tv_tgl_absen.setText( " - ");
            }

            // The text "null" means no count and shows "0 Peserta". Any other value is shown as
            // is, so "12" gives "12 Peserta".
            if (!model.getJmlpeserta().equals("null")){
                tv_juml_peserta.setText(model.getJmlpeserta() + " Peserta");
            }else {
                tv_juml_peserta.setText("0 Peserta");
            }

            // The intent uses this bind's model, so a recycled holder opens the class it currently
            // shows.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), DetailKehadiran.class);
                intent.putExtra("idkelas", model.getIdkelas());
                intent.putExtra("thnakademik", th_akademik);

                itemView.getContext().startActivity(intent);
            });
        }

    }

}
