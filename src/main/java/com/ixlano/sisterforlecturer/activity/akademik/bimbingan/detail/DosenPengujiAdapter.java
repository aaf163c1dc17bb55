/*
 * Binds the examiner list to rows, one row per model, showing the order number, the name and a
 * chair or member label in the same way as the supervisor list.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;

import java.util.List;

public class DosenPengujiAdapter extends RecyclerView.Adapter<DosenPengujiAdapter.ViewHolder> {

    private Context context;
    private List<DosenPengujiModel> modelList;

    public DosenPengujiAdapter(Context context, List<DosenPengujiModel> modelList) {
        this.context = context;
        // The list is kept by reference, so rows added to it later appear after a notify call.
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This reuses the supervisor row layout, so both lists share one row design and the same
        // tv_nama_dosen id.
        View view = LayoutInflater.from(context).inflate(R.layout.dosenpembimbing_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final DosenPengujiModel dosenPengujiModel = modelList.get(i);
        viewHolder.init(dosenPengujiModel);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list, so an empty examiner array gives no rows.
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_nama_dosen;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nama_dosen = itemView.findViewById(R.id.tv_nama_dosen);
        }

        @SuppressLint("SetTextI18n")
        public void init(DosenPengujiModel dosenPengujiModel) {
            String dosen;
            // Only the exact string "1" gives "(Ketua)". For example, urutan "1" with name X gives
            // "1. X (Ketua)", and any other value gives "(Anggota)". A null urutan would throw
            // here.
            if (dosenPengujiModel.getUrutan().equals("1")) {
                dosen = dosenPengujiModel.getUrutan()+". "+dosenPengujiModel.getNamadosen()+" (Ketua)";
            } else {
                dosen = dosenPengujiModel.getUrutan()+". "+dosenPengujiModel.getNamadosen()+" (Anggota)";
            }
            tv_nama_dosen.setText(dosen);
        }
    }
}
