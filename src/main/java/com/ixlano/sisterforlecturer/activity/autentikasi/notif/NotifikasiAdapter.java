/*
 * Binds notification models to rows of a RecyclerView. Each row is inflated from notifikasi_item,
 * and its view holder gives the card and the title rounded backgrounds once. init() then fills the
 * date, title and message on every bind. The adapter keeps the list it is given by reference, so
 * rows show what that list holds at bind time, and getItemCount reads its current size.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.notif;

import android.content.Context;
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

public class NotifikasiAdapter extends RecyclerView.Adapter<NotifikasiAdapter.ViewHolder> {

    private List<NotifikasiModel> modelList;
    private Context context;

    /**
     * modelList must not be null, because getItemCount calls size() on it for every layout pass.
     */
    public NotifikasiAdapter(List<NotifikasiModel> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @NonNull
    @Override
    public NotifikasiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attachment to the RecyclerView itself, which it requires.
        View view = LayoutInflater.from(context).inflate(R.layout.notifikasi_item,parent, false);
        return new  NotifikasiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotifikasiAdapter.ViewHolder holder, int position) {
        holder.init(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        View view;
        TextView tv_title, tv_tgl, tv_pesan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.view);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_tgl = itemView.findViewById(R.id.tv_tgl);
            tv_pesan = itemView.findViewById(R.id.tv_pesan);

           // These backgrounds do not depend on the item, so they are set once per holder here
           // rather than on every bind.
           view.setBackground(new BackgroundManager().rounded_FillBg(Color.rgb(255,255,255),20));
           tv_title.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_primary_rgba,10));
        }

        /**
         * Expects tgltransaksi as a dash-separated year-month-day, one space, then a time of at
         * least eight characters; a value without the space, with fewer than two dashes or with a
         * shorter time throws. For a value shaped 'YYYY-07-DD hh:mm:ss.f' the text becomes
         * 'Tanggal : DD Juli YYYY pukul hh:mm:ss WIB', since substring(0,8) drops anything after
         * the seconds.
         */
        public void init(NotifikasiModel model) {

            String setTglTransaks = model.getTgltransaksi();
            String[] splitTanggal = setTglTransaks.split(" ");
            String date = splitTanggal[0];
            String time = splitTanggal[1];

           String[] splitTgl = date.split("-");
           // unknown month numbers are shown as they are
           String namaBulanCapter = splitTgl[1];

            // Only zero-padded two-digit months match, so a month written as '7' stays '7'.
            switch (splitTgl[1]){
                case "01":
                    namaBulanCapter = "Januari";
                    break;
                case "02":
                    namaBulanCapter = "Februari";
                    break;
                case "03":
                    namaBulanCapter = "Maret";
                    break;
                case "04":
                    namaBulanCapter = "April";
                    break;
                case "05":
                    namaBulanCapter = "Mei";
                    break;
                case "06":
                    namaBulanCapter = "Juni";
                    break;
                case "07":
                    namaBulanCapter = "Juli";
                    break;
                case "08":
                    namaBulanCapter = "Agustus";
                    break;
                case "09":
                    namaBulanCapter = "September";
                    break;
                case "10":
                    namaBulanCapter = "Oktober";
                    break;
                case "11":
                    namaBulanCapter = "November";
                    break;
                case "12":
                    namaBulanCapter = "Desember";
                    break;
            }

            tv_tgl.setText("Tanggal : "+splitTgl[2]+" "+namaBulanCapter+" "+splitTgl[0]+" pukul "+time.substring(0,8)+" WIB");

            tv_title.setText(model.getTitle());
            tv_pesan.setText(model.getPesan());
        }
    }
}
