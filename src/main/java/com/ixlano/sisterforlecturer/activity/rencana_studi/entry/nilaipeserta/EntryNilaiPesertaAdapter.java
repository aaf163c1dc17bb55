/*
 * Shows one row per participant with NIM, name, inputter and the letter grade on a button, and
 * lets the lecturer change that grade through a single-choice dialog. Tapping the button
 * preselects the grade currently shown and stores each pick in the holder's index. On
 * confirmation, the holder hands the NIM, the chosen grade and the adapter's public idmatakuliah
 * and thnakademik to InsertNilaiHandler. The public fields sp_nilaihuruf, nilai, idmatakuliah and
 * thnakademik are set from outside. sp_nilaihuruf must be filled before any ViewHolder is created,
 * because each holder reads the array reference when it is built.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.List;

public class EntryNilaiPesertaAdapter extends RecyclerView.Adapter<EntryNilaiPesertaAdapter.ViewHolder> {

    private Context context;
    private List<EntriNilaiPesertaModel> modelList;
    private MaterialAlertDialogBuilder builder;
    public AlertDialog alertDialog;
    /**
     * nilai acts as an adapter-wide edit switch: when it equals "0", tapping any grade button
     * shows a refusal dialog instead of the choice dialog. It must be non-null before the first
     * tap.
     */
    public String nilai, idmatakuliah, thnakademik;

    public EntryNilaiPesertaAdapter(Context context, List<EntriNilaiPesertaModel> modelList){
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.entri_nilai_peserta_item, parent, false);

        return new EntryNilaiPesertaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Grade labels offered as the dialog's choices; getIndex and every ViewHolder read it, so it
     * has to be assigned before rows are created.
     */
    public String[] sp_nilaihuruf;

    public String[] getNilai(){
        return sp_nilaihuruf;
    }

    /**
     * Linear search for the label matching the button text. A text not in the list, such as "-" on
     * an ungraded row, falls back to index 0, so the first grade is preselected.
     */
    private int getIndex(CharSequence myString){
        for (int i = 0; i < sp_nilaihuruf.length; i++){
            if (sp_nilaihuruf[i].equals(myString.toString())) {
                return i;
            }
        }
        return 0;
    }

    private void alertNoEdit(){
        builder = AlertDialogManager.showAlertDialog(context, "Tidak Bisa Merubah Nilai");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Read once when the holder is built, so assigning a new array to sp_nilaihuruf later does
         * not reach holders that already exist.
         */
        final String[] opt_nilai = getNilai();
        Button btnNilai;
        View view;
        private TextView tv_namamhs, tv_nimmhs, tv_penginput, tv_token;
        /**
         * Position in opt_nilai of the current choice; it is shared by the click handler and the
         * confirm handler and is reset from the button text on each tap.
         */
        int index;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_nimmhs = itemView.findViewById(R.id.tv_nimmhs);
            tv_penginput = itemView.findViewById(R.id.tv_penginput);
            tv_namamhs = itemView.findViewById(R.id.tv_namamhs);
            tv_token = itemView.findViewById(R.id.tv_namamhs);
            view = itemView.findViewById(R.id.view);
            BackgroundManager backgroundManager = new BackgroundManager();
            view.setBackground(backgroundManager.rounded_FillBg(ColorManager.color_white_rgba,20));
            btnNilai = itemView.findViewById(R.id.btn_nilai);
            btnNilai.setOnClickListener(view -> {
                builder = AlertDialogManager.radioDialog(context, "Rubah Nilai ");
                // start from the grade currently shown on the button
                index = getIndex(btnNilai.getText());
                builder.setSingleChoiceItems(opt_nilai, index, (dialogInterface, i) -> {
                    // Each radio tap overwrites index, so confirming sends the last tapped choice,
                    // or the preselected one if nothing was tapped.
                    index = i;
                });
                builder.setPositiveButton("Oke", (dialog, which) -> {
                    String nimmhs =  tv_nimmhs.getText().toString();
                    alertDialog.getListView().getCheckedItemPosition();
                    InsertNilaiHandler insertNilaiHandler = new InsertNilaiHandler((Activity) context);
                    // The chosen label is opt_nilai[index]; for example, with choices A, B, C and
                    // a tap on the second, index is 1 and "B" is sent.
                    insertNilaiHandler.nilaibaru = opt_nilai[index];
                    insertNilaiHandler.nim = nimmhs;
                    insertNilaiHandler.thnakademik = thnakademik;
                    insertNilaiHandler.idmatakuliah = idmatakuliah;
                    insertNilaiHandler.insertNilaiPeserta();
                });
                // The dialog is created before the nilai check, so alertDialog holds this tap's
                // dialog on both paths.
                alertDialog = builder.create();

                if (nilai.equals("0")){
                    alertNoEdit();
                }else {
                    builder.show();
                }
            });
        }

        public void init(EntriNilaiPesertaModel model){
            new EntriNilaiPesertaHandler((Activity) context);
            tv_nimmhs.setText(model.getNim());
            tv_penginput.setText(model.getPenginput());
            tv_namamhs.setText(model.getNama());

            // String.valueOf turns a null grade into the text "null", which is why that string is
            // treated like an empty one and shown as "-".
            String nilai = String.valueOf(model.getNilaihuruf());
            if (nilai.isEmpty()||nilai.equals("null")){
                nilai = "-";
            }
            // button
            btnNilai.setText(nilai);
        }
    }
}
