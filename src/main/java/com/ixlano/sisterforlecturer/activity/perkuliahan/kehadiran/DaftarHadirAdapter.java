/*
 * Binds a list of DaftarHadirModel rows to a RecyclerView, one item_detailpeserta view per
 * student, showing name, nim and an attendance label. Tapping a row opens a chooser of four
 * statuses, and the choice is mapped to a code from "1" to "4". After a second confirmation, that
 * code is sent through PostPresensiMahasiswa with the row's idpenyelenggaraanperkuliahan and nim.
 * The adapter reads the list passed in by position, so later changes to that list appear only
 * after a notify call. The context must be an Activity because showAlert casts it.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class DaftarHadirAdapter extends RecyclerView.Adapter<DaftarHadirAdapter.ViewHolder> {
    private Context context;
    private List<DaftarHadirModel> modelList;


    /**
     * The list reference is stored as given rather than copied, so the caller and the adapter
     * share it.
     */
    public DaftarHadirAdapter(Context context, List<DaftarHadirModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_detailpeserta, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.init(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Non-static so it can use the adapter's context for inflating dialogs and for building the
     * presensi request.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view_background;
        private TextView tv_namamhs, tv_nimmhs, tv_statuskehadiran;
        private AlertDialog.Builder builder;
        private int index;
        private String kehadiran, sts_kehadiran;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view_background = itemView.findViewById(R.id.view_background);
            tv_namamhs = itemView.findViewById(R.id.tv_namamhs);
            tv_nimmhs = itemView.findViewById(R.id.tv_nimmhs);
            tv_statuskehadiran = itemView.findViewById(R.id.tv_statuskehadiran);

            // View.setBackground exists only from API 16, so on older devices the row keeps the
            // background defined in its layout.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                view_background.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba, 20));
            }
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and always captures the
         * model currently shown in this recycled view.
         */
        public void init(DaftarHadirModel model) {
            tv_namamhs.setText(model.getNama());
            tv_nimmhs.setText(model.getNim());

            // Code "1" shows "Hadir" in green, while "2", "3" and "4" all show "Tidak Hadir" in
            // red-orange. Any other code leaves the text and color from the row this view showed
            // before. A null code throws NullPointerException from the string switch.
            switch (model.getKdstatuskehadiran()) {
                case "1":
                    tv_statuskehadiran.setText("Hadir");
                    tv_statuskehadiran.setTextColor(ColorManager.color_minty_green_rgb);
                    break;
                case "2":
                    tv_statuskehadiran.setText("Tidak Hadir");
                    tv_statuskehadiran.setTextColor(ColorManager.color_red_orange_rgb);
                    break;
                case "3":
                    tv_statuskehadiran.setText("Tidak Hadir");
                    tv_statuskehadiran.setTextColor(ColorManager.color_red_orange_rgb);
                    break;
                case "4":
                    tv_statuskehadiran.setText("Tidak Hadir");
                    tv_statuskehadiran.setTextColor(ColorManager.color_red_orange_rgb);
                    break;
            }

            itemView.setOnClickListener(view -> {

                // The position of each label decides the case below. For example, tapping "Ijin"
                // gives index 2, which sends status code "3". "Alpa" at index 3 sends "4".
                String[] status = {"Hadir", "Sakit", "Ijin", "Alpa"};

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setTitle("Pilih Status Kehadiran")
                        .setItems(status, (dialogInterface, index_status) -> {

                            switch (index_status) {
                                case 0:
                                    index = index_status;
                                    kehadiran = "Hadir";
                                    sts_kehadiran = "1";
                                    showAlert(model.getIdpenyelenggaraanperkuliahan(), model.getNim(), sts_kehadiran);
                                    break;
                                case 1:
                                    index = index_status;
                                    kehadiran = "Sakit";
                                    sts_kehadiran = "2";
                                    showAlert(model.getIdpenyelenggaraanperkuliahan(), model.getNim(), sts_kehadiran);
                                    break;
                                case 2:
                                    index = index_status;
                                    kehadiran = "Ijin";
                                    sts_kehadiran = "3";
                                    showAlert(model.getIdpenyelenggaraanperkuliahan(), model.getNim(), sts_kehadiran);
                                    break;
                                case 3:
                                    index = index_status;
                                    kehadiran = "Tidak Hadir";
                                    sts_kehadiran = "4";
                                    showAlert(model.getIdpenyelenggaraanperkuliahan(),model.getNim(), sts_kehadiran);
                                    break;
                            }

                        }).setNegativeButton("Batal", (dialogInterface, i) -> dialogInterface.dismiss());
                builder.show();
            });


        }

        /**
         * The request object is built before the user answers, but its fields are filled and
         * postPresensi_mhs is called only on "Ya". The row's displayed status is not changed here,
         * so a refresh must come from elsewhere.
         */
        private void showAlert(String idpenyelenggaraan, String nim, String sts_kehadiran) {

            // The cast throws ClassCastException if the adapter was created with a non-Activity
            // context.
            PostPresensiMahasiswa presensiMahasiswa = new PostPresensiMahasiswa((Activity) context);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                    .setMessage("Apa anda yakin ingin mengubah status kehadiran pada mahasiswa ini?")
                    .setPositiveButton("Ya", (dialogInterface, i) -> {
                        presensiMahasiswa.idpenyelenggaraan = idpenyelenggaraan;
                        presensiMahasiswa.nim = nim;
                        presensiMahasiswa.statuskehadiran = sts_kehadiran;
                        presensiMahasiswa.postPresensi_mhs();
                    })
                    .setNegativeButton("Tidak", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
            builder.show();
        }

    }
}
