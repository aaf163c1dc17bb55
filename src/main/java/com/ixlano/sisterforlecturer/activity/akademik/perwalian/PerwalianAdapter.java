/*
 * Binds PerwalianModel student records to perwalian_item rows and opens PerwalianDetail when a row
 * is tapped. During binding each ViewHolder turns the evaluation code into a label and the KRS
 * approval code into a coloured status line. A tap reads the NIM, name and approval code back from
 * the row's text views rather than from the model, so those views carry the last-bound values into
 * the detail screen's extras. filterList swaps in a new list and rebinds every row.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class PerwalianAdapter extends RecyclerView.Adapter<PerwalianAdapter.ViewHolder> {

    private List<PerwalianModel> modelList;
    private Context context;
    /**
     * Shared by all holders: evaluasi is rewritten on each bind and reflects only the row bound
     * most recently.
     */
    private String statusKeterangan, evaluasi;

    public PerwalianAdapter(List<PerwalianModel> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }


    @NonNull
    @Override
    public PerwalianAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(com.ixlano.sisterforlecturer.R.layout.perwalian_item, parent, false);
        return new PerwalianAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PerwalianAdapter.ViewHolder holder, int position) {
        holder.init(modelList.get(position));
    }

    /**
     * Keeps the given list reference, not a copy, and redraws all rows because no per-item change
     * set is computed.
     */
    public void filterList(List<PerwalianModel> list) {
        modelList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvNim, tv_statusAkademikCode,
                tvNamaMhs, tvProdi,
                tvSksTempuh, tvEvaluasi, tvStsTerakhir,
                tvStsAkademik, tvThnMasuk,
                tvSeleksi, tvStsKRS;
        private View view;
        private String nim;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNim = itemView.findViewById(R.id.tv_nimmhs);
            tvNamaMhs = itemView.findViewById(R.id.tv_namamhs);
            tvProdi = itemView.findViewById(R.id.tv_prodi);
            tvStsAkademik = itemView.findViewById(R.id.tv_stsAkademik);
            tvStsTerakhir = itemView.findViewById(R.id.tv_stsTerakhir);
            tvSksTempuh = itemView.findViewById(R.id.tv_sksTempuh);
            tvEvaluasi = itemView.findViewById(R.id.tv_evaluasi);
            tvStsKRS = itemView.findViewById(R.id.tv_stsKRS);
            tv_statusAkademikCode = itemView.findViewById(R.id.tv_statusAkademikCode);
            view = itemView.findViewById(R.id.view);

            BackgroundManager drawable = new BackgroundManager();

            // White fill with radius 10, set once per holder since every row shares it.
            view.setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 10));
            // The holder is the click listener for the whole row, so a tap anywhere on it opens
            // the detail screen.
            itemView.setOnClickListener(this);
        }

        public void init(PerwalianModel perwalianModel) {
            evaluasi = perwalianModel.getEvaluasi();

            // getEvaluasi must not be null, because switching on a null String throws. "8" becomes
            // "8 Semester" and "0" becomes "Aman", while an unlisted code such as "6" is shown as
            // is, giving "Evaluasi : 6".
            switch (evaluasi) {
                case "8":
                    evaluasi = "8 Semester";
                    break;
                case "0":
                    evaluasi = "Aman";
                    break;
                case "4":
                    evaluasi = "4 Semester";
                    break;
                case "2":
                    evaluasi = "2 Semester";
                    break;
                default:
                    break;
            }

            tvNim.setText(perwalianModel.getNim());
            tvNamaMhs.setText(perwalianModel.getNama());
            tvProdi.setText("Prodi : " + perwalianModel.getNamaprogramstudi());
            // For example sksditempuh "110" gives " | 110 SKS".
            tvSksTempuh.setText(" | " + perwalianModel.getSksditempuh() + " SKS");
            tvEvaluasi.setText("Evaluasi : " + evaluasi);
            tvStsTerakhir.setText("Status Terakhir    : " + perwalianModel.getThnakademikstatusakademikterakhir());

            tvStsAkademik.setText("Status Akhir: " + perwalianModel.getStatusakademik());
            // The approval code is held in a text view, so init and getDetail both read it from
            // the row itself.
            tv_statusAkademikCode.setText(perwalianModel.getStatuspersetujuankrs());


            String statusPersetujuanKode = tv_statusAkademikCode.getText().toString();
            System.out.println("Status persetujuan : " + statusPersetujuanKode);
            // An empty code is treated like "0". Any code other than "0", "1", "2" or empty sets
            // neither text nor colour, so a recycled view keeps what it last showed.
            if (statusPersetujuanKode.equals("0")
                    || statusPersetujuanKode.equals("")) {
                tvStsKRS.setText("Status KRS : Mahasiswa Masih Proses KRS");
                tvStsKRS.setTextColor(Color.parseColor("#FFE66300"));
            } else if (statusPersetujuanKode.equals("1")) {
                tvStsKRS.setText("Status KRS : Sudah Disetujui");
                tvStsKRS.setTextColor(Color.parseColor("#FF018C08"));
            } else if (statusPersetujuanKode.equals("2")) {
                tvStsKRS.setText("Status KRS : Sudah KRS - Minta persetujuan");
                tvStsKRS.setTextColor(Color.RED);
            }
        }

        @Override
        public void onClick(View v) {
            getDetail();
        }

        /**
         * Also called from onClick; builds the intent from the text currently in the row's views.
         */
        public void getDetail() {
            nim = tvNim.getText().toString();
            String nama = tvNamaMhs.getText().toString();
            String statusPersetujuanKode = tv_statusAkademikCode.getText().toString();

            // Only codes "2" and "1" assign statusKeterangan. Any other code sends null, even
            // though the field belongs to the adapter, not the row.
            statusKeterangan = null;
            if (statusPersetujuanKode.equals("2")) {
                statusKeterangan = "Belum di Setujui";
            } else if (statusPersetujuanKode.equals("1")) {
                statusKeterangan = "Sudah di Setujui";
            }

            // PerwalianDetail receives the extras under the keys nim, nama, status and
            // statusketerangan, and the row view's own Context starts it.
            Intent intent = new Intent(itemView.getContext(), PerwalianDetail.class);
            intent.putExtra("nim", nim);
            intent.putExtra("nama", nama);
            intent.putExtra("status", statusPersetujuanKode);
            intent.putExtra("statusketerangan", statusKeterangan);
            itemView.getContext().startActivity(intent);
        }
    }
}
