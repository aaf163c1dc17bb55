/*
 * Binds the supervision status steps to statusbimbingan_item rows. Each row shows the step number,
 * its description and a done or not-done label with a colour, chosen from the step's status
 * string.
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

public class StatusBimbinganAdapter extends RecyclerView.Adapter<StatusBimbinganAdapter.ViewHolder> {
    private Context context;
    /**
     * The list is kept by reference, so rows added to it later appear once notified.
     */
    private List<StatusModel> modelList;

    public StatusBimbinganAdapter(Context context, List<StatusModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.statusbimbingan_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final StatusModel statusModel = modelList.get(i);
        viewHolder.init(statusModel);
    }

    @Override
    public int getItemCount() {
        // An empty status array gives zero rows.
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_no, tv_keterangan, tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The three views are looked up once per holder and reused each time the holder is
            // bound to another row.
            tv_no = itemView.findViewById(R.id.tv_no);
            tv_keterangan = itemView.findViewById(R.id.tv_keterangan);
            tv_status = itemView.findViewById(R.id.tv_status);

        }

        @SuppressLint("SetTextI18n")
        public void init(StatusModel statusModel) {
            String urutan = statusModel.getUrutan();
            String keterangan = statusModel.getKeterangan();

            // String concatenation turns a null urutan into "null. " rather than throwing, so this
            // line never fails on a missing number.
            tv_no.setText(String.valueOf(urutan + ". "));
            tv_keterangan.setText(keterangan);
            // "0" shows BELUM in red and "1" shows SUDAH in green. Any other value leaves
            // tv_status's text and colour unchanged, and a null status throws here.
            if (statusModel.getStatus().equals("0")) {
                tv_status.setText("BELUM");
                tv_status.setTextColor(itemView.getResources().getColor(R.color.colorRed));
            }
            if (statusModel.getStatus().equals("1")) {
                tv_status.setText("SUDAH");
                tv_status.setTextColor(itemView.getResources().getColor(R.color.colorGreen));
            }
        }
    }
}
