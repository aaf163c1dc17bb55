/*
 * A RecyclerView adapter for the monthly recap. Each row shows the record's rule text and its
 * date, converted from yyyy-MM-dd to dd-MM-yyyy. The list is held by reference, and rows are bound
 * one at a time from its current contents.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RekapBulanAdapter extends RecyclerView.Adapter<RekapBulanAdapter.ViewHolder> {
    private List<RekapBulanModel> list;
    private Context context;
    /**
     * The pattern for the shown date; the input is parsed as yyyy-MM-dd in init.
     */
    private String tanggalPattern = "dd-MM-yyyy";

    public RekapBulanAdapter(List<RekapBulanModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rekapbulan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.init(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_rule, tv_tanggal;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rule = itemView.findViewById(R.id.tv_rule);
            tv_tanggal = itemView.findViewById(R.id.tv_tanggal);
            view = itemView.findViewById(R.id.view11);
        }

        public void init(RekapBulanModel model) {
            // View.setBackground exists only from API 16; on older versions the card keeps the
            // background from its layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                (view).setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 8f));
            }
            tv_rule.setText(model.getRule());
            try {
                // The conversion works as follows: a value with day 05 and month 03 becomes
                // "05-03-yyyy". SimpleDateFormat is lenient by default, so an out-of-range month
                // rolls into the next year. Parsing also stops after the date, so a longer
                // timestamp is read by its date part.
                DateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat outputTglFormat = new SimpleDateFormat(tanggalPattern);
                Date in = defaultFormat.parse(model.getTglabsen());
                String date = outputTglFormat.format(in);
                tv_tanggal.setText(date);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
