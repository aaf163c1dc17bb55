/*
 * Shows each class session as a card with journal, lecturer, time and participant count, and
 * routes taps. A session with an empty id shows an alert asking for presensi first. stspresensi
 * "1" opens DaftarHadir for that session id, and any other stspresensi value is shown as the alert
 * text. filterList swaps the whole backing list, which is how the handler's search narrows the
 * rows.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class DetailKehadiranAdapter extends RecyclerView.Adapter<DetailKehadiranAdapter.ViewHolder> {

    private Context context;
    private List<DetailKehadiranModel> list;
    /**
     * Every holder shares this one builder field. Each tap replaces it with a new dialog before
     * showing it.
     */
    private MaterialAlertDialogBuilder builder;

    public DetailKehadiranAdapter(Context context, List<DetailKehadiranModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DetailKehadiranAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kehadiran_detail, parent, false);
        return new DetailKehadiranAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailKehadiranAdapter.ViewHolder holder, int position) {
        DetailKehadiranModel model = list.get(position);
        holder.init(model);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view_background;
        private TextView tv_jurnal, tv_nama_dosen, tv_tgl_absen, tv_juml_peserta;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_jurnal = itemView.findViewById(R.id.tv_jurnal);
            tv_nama_dosen = itemView.findViewById(R.id.tv_nama_dosen);
            tv_tgl_absen = itemView.findViewById(R.id.tv_tanggal_jam_absen);
            tv_juml_peserta = itemView.findViewById(R.id.tv_ruang);

            // View.setBackground exists only from API 16 on, so below that level the layout's own
            // background stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                BackgroundManager backgroundManager = new BackgroundManager();
                view_background.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba,20f));
            }

        }

        public void init(DetailKehadiranModel model) {

            // The date text is shown exactly as received, with no reformatting.
            tv_tgl_absen.setText( model.getTglperkuliahan());

            // Each field must be non-null here. A missing value is expected as the literal text
            // "null" and is shown as "-".
            if (model.getJurnalperkuliahan().equals("null")){
                tv_jurnal.setText("-");
            }else {
                tv_jurnal.setText(model.getJurnalperkuliahan());
            }

            if (!model.getDosen().equals("null")){
                tv_nama_dosen.setText(model.getDosen());
            }else {
                tv_nama_dosen.setText("-");
            }

            // For example, jmlmhs "25" shows "25 Peserta", while "null" shows "0 Peserta".
            if (!model.getJmlmhs().equals("null")){
                tv_juml_peserta.setText(model.getJmlmhs() + " Peserta");
            }else {
                tv_juml_peserta.setText("0 Peserta");
            }


            // The listener is set again on every bind, so a recycled row always acts on the model
            // it currently shows.
            itemView.setOnClickListener(v -> {

                // An empty session id blocks navigation, and the alert asks the user to do
                // presensi first.
                if (model.getIdpenyelenggaraanperkuliahan().isEmpty()){
                    builder = AlertDialogManager.showAlertDialog( context,"Tidak bisa melakukan aksi. Mohon melakukan presensi terlebih dahulu.");
                    builder.setNegativeButton( "Ok", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }else {

                    // Only the exact text "1" opens the attendance list. The session id is passed
                    // under the extra key "idpenyelenggaraan".
                    if (model.getStspresensi().equals("1")){

                        Intent intent = new Intent(itemView.getContext(),DaftarHadir.class);
                        intent.putExtra("idpenyelenggaraan",model.getIdpenyelenggaraanperkuliahan());
                        itemView.getContext().startActivity(intent);

                    } else {
                        // Any other status value becomes the dialog message itself.
                        builder = AlertDialogManager.showAlertDialog( context, model.getStspresensi());
                        builder.setNegativeButton( "Ok", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.show();
                    }

                }


            });

        }

    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row. An empty list
     * shows no rows.
     */
    public void filterList(List<DetailKehadiranModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
