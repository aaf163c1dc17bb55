/*
 * Shows read-only hasil kerja entries from a list the caller supplies, one per item_hasil_detail
 * row. Each row renders the hasil text as HTML, keeps the idhasil and stsupload values in text
 * views, and picks a file-type icon from stsupload. The preview action downloads the proof through
 * DownloadLogbookHandler once the WRITE_EXTERNAL_STORAGE permission is granted, and asks for that
 * permission otherwise. The delete action hands the row's idhasil to DeleteHasilHandler. The
 * context is cast to Activity throughout, so it must be one.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.AlertDialogManager;

import java.util.List;

public class HasilDetailAdapter extends RecyclerView.Adapter<HasilDetailAdapter.ViewHolder> {
    private Context context;
    private List<HasilKerjaModel> list;
    /**
     * Request code sent with the permission request; the host Activity receives the permission
     * result under this code.
     */
    private int REQUEST_STORAGE_PERMISSION = 102;
    /**
     * Stores the caller's list itself, so later changes to it appear once the caller notifies the
     * adapter.
     */
    public HasilDetailAdapter(List<HasilKerjaModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hasil_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted to this context.
     */
    private boolean hasReadPermission() {
        return (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewHasil, textViewIdHasil, textViewBukti, textViewPreview, textViewStsUpload, textViewNoFile, textViewHapus;
        private ImageView im_label;

        public ViewHolder(View itemView) {

            super(itemView);
            textViewHasil = itemView.findViewById(R.id.textViewHasil);
            textViewIdHasil = itemView.findViewById(R.id.textViewIdHasil);
            textViewBukti = itemView.findViewById(R.id.textViewBukti);
            textViewPreview = itemView.findViewById(R.id.textViewPreview);
            textViewStsUpload = itemView.findViewById(R.id.textViewStsUpload);
            textViewNoFile = itemView.findViewById(R.id.textViewNoFile);
            textViewHapus = itemView.findViewById(R.id.textViewHapus);
            im_label = itemView.findViewById(R.id.im_label);

            // The listener is set once, in the constructor, and reads the id from the text view at
            // click time, so it uses whichever entry was most recently bound to this row.
            textViewHapus.setOnClickListener(v -> {
                DeleteHasilHandler hasilHandler= new DeleteHasilHandler((Activity) context);
                hasilHandler.idhasil=textViewIdHasil.getText().toString();
                hasilHandler.deleteHasil();
            });
        }


        /**
         * Every view is reset to the has-file state first, and only the unknown-extension branch
         * below changes that. A recycled row therefore never keeps an earlier entry's hidden
         * preview.
         */
        public void init(HasilKerjaModel model) {
            textViewHasil.setText(Html.fromHtml((model.getHasil())));
            textViewIdHasil.setText(model.getIdhasil());
            textViewStsUpload.setText(model.getStsupload());
            textViewPreview.setVisibility(View.VISIBLE);
            textViewPreview.setEnabled(true);
            im_label.setVisibility(View.VISIBLE);
            textViewNoFile.setVisibility(View.GONE);
            textViewPreview.setOnClickListener(v -> {
                if (hasReadPermission()) {
                    DownloadLogbookHandler logbookHandler = new DownloadLogbookHandler((Activity) context);
                    // The file name joins the row position and the tanggal extra of the launching
                    // intent; at position 2 it is Bukti_2_ followed by that extra.
                    logbookHandler.filename="Bukti_" + getAdapterPosition() + "_" + ((Activity) context).getIntent().getStringExtra("tanggal");
                    logbookHandler.idhasil=textViewIdHasil.getText().toString();
                    logbookHandler.stsupload=textViewStsUpload.getText().toString();
                    logbookHandler.previewLogBook();
                } else {
                    // Without the permission the user is only asked for it. The preview does not
                    // run and must be tapped again after the permission is granted.
                    AlertDialogManager.showAlertDialog(context, "Meminta izin untuk mengakses penyimpanan")
                            .setPositiveButton("Iya", (dialog, which) -> {
                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_STORAGE_PERMISSION);
                                dialog.dismiss();
                            }).show();
                }
            });

            // Matching is exact and case-sensitive, so an upper-case PNG falls into the final
            // branch, which hides the icon and the preview and shows the no-file label.
            String ext = model.getStsupload();
            if (ext.equals("png")) im_label.setImageResource(R.drawable.ic_png);
            else if (ext.equals("pdf")) im_label.setImageResource(R.drawable.ic_pdf);
            else if (ext.equals("jpg") || ext.equals("jpeg"))
                im_label.setImageResource(R.drawable.ic_jpg);
            else if (ext.equals("doc") || ext.equals("docx"))
                im_label.setImageResource(R.drawable.ic_doc);
            else if (ext.equals("xls") || ext.equals("xlsx"))
                im_label.setImageResource(R.drawable.ic_xls);
            else if (ext.equals("ppt") || ext.equals("pptx"))
                im_label.setImageResource(R.drawable.ic_ppt);
            else {
                im_label.setVisibility(View.INVISIBLE);
                textViewNoFile.setVisibility(View.VISIBLE);
                textViewPreview.setVisibility(View.INVISIBLE);
                textViewPreview.setEnabled(false);
            }
        }
    }
}
