/*
 * Binds the supervisor list to dosenpembimbing_item rows, one row per model. Each row shows the
 * order number, the lecturer's name and a role label derived from that number.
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

public class DosenPembimbingAdapter extends RecyclerView.Adapter<DosenPembimbingAdapter.ViewHolder> {
    private Context context;
    private List<DosenPembimibingModel> modelList;

    public DosenPembimbingAdapter(Context context, List<DosenPembimibingModel> modelList) {
        this.context = context;
        // The list is kept by reference, so rows added to it later show up after a notify call.
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dosenpembimbing_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final DosenPembimibingModel pembimibingModel = modelList.get(i);
        viewHolder.init(pembimibingModel);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so an empty array from the server gives an
        // empty list with no rows.
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_nama_dosen;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_nama_dosen = itemView.findViewById(R.id.tv_nama_dosen);
        }

        @SuppressLint({"SetTextI18n", "RestrictedApi"})
        public void init(DosenPembimibingModel pembimibingModel) {
            String dosen;
            // The exact string "1" marks the chair; any other value, including "01", is labelled a
            // member. For example, urutan "2" with name X gives "2. X (Anggota)". A null urutan
            // would throw here.
            if (pembimibingModel.getUrutan().equals("1")) {
                dosen = pembimibingModel.getUrutan()+". "+pembimibingModel.getNamadosen()+" (Ketua)";
            } else {
                dosen = pembimibingModel.getUrutan()+". "+pembimibingModel.getNamadosen()+" (Anggota)";
            }
            tv_nama_dosen.setText(dosen);
        }
    }
}
