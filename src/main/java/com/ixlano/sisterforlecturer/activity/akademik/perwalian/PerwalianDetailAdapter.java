/*
 * Shows PerwalianDetailModel course records as perwalian_detail_item rows. Each holder finds its
 * five text views and rounds its background once when it is created, and init writes the labelled
 * course values into them on every bind.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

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

public class PerwalianDetailAdapter extends RecyclerView.Adapter<PerwalianDetailAdapter.ViewHolder> {

    private List<PerwalianDetailModel> modelList;
    private Context context;

    public PerwalianDetailAdapter(List<PerwalianDetailModel> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public PerwalianDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View view = LayoutInflater.from(context).inflate(com.ixlano.sisterforlecturer.R.layout.perwalian_detail_item, parent, false);
        return new PerwalianDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PerwalianDetailAdapter.ViewHolder holder, int position) {
        holder.init(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        // Size of the list given to the constructor; the adapter has no method to replace that
        // list.
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView kdmatkul_tv, namamatkul_tv, kelKegiatan_tv, kelas_tv, sks_tv;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            kdmatkul_tv = itemView.findViewById(R.id.tv_kdmatkul);
            namamatkul_tv = itemView.findViewById(R.id.tv_namamatkul);
            kelKegiatan_tv = itemView.findViewById(R.id.tv_kelKegiatan);
            kelas_tv = itemView.findViewById(R.id.tv_kelas);
            sks_tv = itemView.findViewById(R.id.tv_sks);
            view = itemView.findViewById(R.id.view);

            BackgroundManager drawable = new BackgroundManager();
            // White fill with radius 10, applied once per holder because every row looks the same.
            view.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 10));
        }

        public void init(PerwalianDetailModel perwalianDetailModel) {
            // String concatenation turns a null field into text, so a missing code shows "Kode
            // Matkul : null"; a code such as "IF101" shows "Kode Matkul : IF101".
            kdmatkul_tv.setText("Kode Matkul : " + perwalianDetailModel.getKdmatakuliah());
            // The course name is shown without a label.
            namamatkul_tv.setText(perwalianDetailModel.getNamamatakuliah());
            kelKegiatan_tv.setText("Kel.Kegiatan : " + perwalianDetailModel.getKelompokkegiatanmatakuliah());
            kelas_tv.setText("Kelas : " + perwalianDetailModel.getNamakelas());
            // For example sks 3 shows "SKS : 3".
            sks_tv.setText("SKS : " + perwalianDetailModel.getSks());
        }
    }
}
