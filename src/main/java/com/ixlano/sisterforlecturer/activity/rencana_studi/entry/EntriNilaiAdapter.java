/*
 * Turns a list of EntriNilaiModel rows into cards in a RecyclerView and opens EntryNilaiPeserta
 * for the tapped row. onCreateViewHolder inflates entri_nilai_item, and the ViewHolder constructor
 * looks up its views, styles them and attaches the click listener once per holder.
 * onBindViewHolder then calls init to write one row's values into those views. The click listener
 * reads the class id, course name and class name back out of the TextViews rather than from the
 * model, so what it sends is whatever init last wrote into that recycled holder. The list is kept
 * by reference as passed in.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry;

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
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta.EntryNilaiPeserta;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class EntriNilaiAdapter extends RecyclerView.Adapter<EntriNilaiAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start EntryNilaiPeserta; the handler passes its Activity
     * here.
     */
    private Context context;
    /**
     * getItemCount and onBindViewHolder both read this same list, so a change to it shows only
     * after a notify call.
     */
    private List<EntriNilaiModel> modelList;


    public EntriNilaiAdapter(Context context, List<EntriNilaiModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.entri_nilai_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // RecyclerView only asks for positions from 0 to getItemCount()-1, so this get stays
        // inside the list.
        holder.init(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvIdkelas, tvNamaMataKuliah and tvNamaKelas also serve as storage for the click
         * listener, which reads their text back.
         */
        private TextView tvMatkul, tvIdkelas, tvNamaMataKuliah, tvKelompok, tvProdi, tvSks, tvDetail, tvNamaKelas;
        private ImageView imageViewDetail;
        private View view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvMatkul = itemView.findViewById(R.id.tv_matkul);
            tvIdkelas = itemView.findViewById(R.id.tv_idkelas);
            tvNamaKelas = itemView.findViewById(R.id.tv_namakelas);
            tvNamaMataKuliah = itemView.findViewById(R.id.tv_namamatakuliah);
            tvKelompok = itemView.findViewById(R.id.tv_kelompok);
            tvProdi = itemView.findViewById(R.id.tv_prodi);
            tvSks = itemView.findViewById(R.id.tv_sks);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            view = itemView.findViewById(R.id.view);
            // Backgrounds are set once per holder, not on every bind, because they are the same
            // for every row.
            BackgroundManager backgroundManager = new BackgroundManager();
            view.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 20));

            imageViewDetail = itemView.findViewById(R.id.imageViewDetail);
            BackgroundManager backgroundManager1 = new BackgroundManager();
            imageViewDetail.setBackground(backgroundManager1.oval_fill(ColorManager.color_purple_rgba, 50));




            // One listener per holder; it reads the views at click time, so it always acts on the
            // row bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If init stops setting one of these three views, the matching extra carries
                    // stale or empty text.
                    String idkelas = tvIdkelas.getText().toString();
                    String namaMataKuliah = tvNamaMataKuliah.getText().toString();
                    String kelas = tvNamaKelas.getText().toString();
                    Intent intent = new Intent(context, EntryNilaiPeserta.class);
                    // The started activity receives the values under exactly these three names, so
                    // a rename here has to be matched there.
                    intent.putExtra("idkelas", idkelas);
                    intent.putExtra("namamatakuliah", namaMataKuliah);
                    intent.putExtra("kelas", kelas);
                    // Works without a new-task flag because the context passed in by the handler
                    // is an Activity.
                    context.startActivity(intent);
                }
            });

        }

        /**
         * Runs on every bind; each setText replaces the previous row's text, so every view that
         * can differ between rows must be set here.
         */
        public void init(EntriNilaiModel m){
            tvIdkelas.setText(m.getIdkelas());
            // Example: code A1 and name B show as "A1 - B".
            tvMatkul.setText(m.getKdmatakuliah()+" - "+m.getNamamatakuliah());
            tvKelompok.setText(m.getKelompokkegiatanmatakuliah());
            tvProdi.setText(m.getNamaprogramstudi());
            // Example: sks 3, namakelas A and jmlpeserta 40 give "3 SKS / KELAS A / 40 PESERTA"; a
            // null field prints as the text null.
            tvSks.setText(m.getSks()+" SKS / KELAS "+m.getNamakelas()+" / "+m.getJmlpeserta()+" PESERTA");
            // Fixed label, the same on every row.
            tvDetail.setText("ENTRY");
            tvNamaMataKuliah.setText(m.getNamamatakuliah());
            tvNamaKelas.setText(m.getNamakelas());
        }
    }
}
