/*
 * Lists rooms in a RecyclerView, each row giving building, room name and capacity, and lets the
 * user mark one row at a time by showing its check image. The adapter-wide checkedPosition is the
 * only selection state; every bind compares the row's position with it to decide whether the check
 * shows. A click shows the tapped row's check at once. It then asks the adapter to rebind the
 * previously marked row, so that row hides its check, and records the new position.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.model.RuangModel;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;

import java.util.List;

public class RuangAdapter extends RecyclerView.Adapter<RuangAdapter.ViewHolder> {

    private Context context;
    private List<RuangModel> list;
    /**
     * Adapter position of the marked row; -1 means no row has been tapped yet.
     */
    private int checkedPosition = -1;

    public RuangAdapter(Context context, List<RuangModel> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pilih_ruang, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RuangModel ruang = list.get(position);
        holder.bindRuang(ruang);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view_background;
        private TextView tv_gedung, tv_ruang, tv_kapasitas;
        private ImageView cb_pilih;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_gedung = itemView.findViewById(R.id.textViewNamaGedung);
            tv_ruang = itemView.findViewById(R.id.textViewNamaRuang);
            tv_kapasitas = itemView.findViewById(R.id.textViewKapasitas);
            cb_pilih = itemView.findViewById(R.id.cb_pilih);

            // setBackground needs API 16; below that the row keeps its layout background.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                view_background.setBackground(
                        new BackgroundManager().rounded_FillBg(Color.rgb(255, 255, 255), 20f));
            }

        }

        public void bindRuang(RuangModel ruang){
            tv_gedung.setText(ruang.getNamagedung());
            tv_ruang.setText(ruang.getNamaruang());
            tv_kapasitas.setText("Kapasitas "+ruang.getKapasitas());
            // Holders are recycled, so visibility must be set on every bind, or a reused row would
            // keep the check from the row it last showed.
            if(checkedPosition == -1){
                cb_pilih.setVisibility(View.GONE);
            } else {
                if(checkedPosition == getAdapterPosition()){
                    cb_pilih.setVisibility(View.VISIBLE);
                } else {
                    cb_pilih.setVisibility(View.GONE);
                }
            }

            // A new listener replaces the old one on each bind, so it always reads this holder's
            // current adapter position.
            itemView.setOnClickListener(v -> {
                cb_pilih.setVisibility(View.VISIBLE);
                // Example: row 2 is marked and row 5 is tapped. Row 5 shows its check, row 2 is
                // queued for rebind, and checkedPosition becomes 5. When row 2 rebinds it no
                // longer matches 5 and hides its check. Tapping the marked row again changes
                // nothing.
                if(checkedPosition != getAdapterPosition()){
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }

            });

        }
    }
}
