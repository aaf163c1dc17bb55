/*
 * Binds the user's complaint list to rows and opens the detail screen for a tapped row. Each row
 * shows a ticket's number, status, topic, subject, department and creation time, plus the ticket
 * id. onClick reads these texts back out of the row's TextViews and passes them as Intent extras
 * to AduanDetail, where AduanDetailView displays them. filterList swaps in another list and
 * redraws every row.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HelpdeskAdapter extends RecyclerView.Adapter<HelpdeskAdapter.ViewHolder>  {
    private List<ListAduan> listAduan;
    private Context context;

    /**
     * Keeps a reference to the given list rather than a copy, and reads it on every bind.
     */
    public HelpdeskAdapter(List<ListAduan> androidVersions, Context ctx){
        listAduan = androidVersions;
        context = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_helpdesk, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Replaces the whole list; notifyDataSetChanged makes every visible row rebind.
     */
    public void filterList(List<ListAduan> filterListDataAduan){
        listAduan = filterListDataAduan;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ListAduan aduan = listAduan.get(position);

        // Parses the server's year-month-day time with seconds and shows it as day/month/year with
        // hours and minutes, so the seconds are dropped.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        String inputString1 = aduan.getCreate_timestamp();
        // Only the timestamp conversion sits inside this try. A timestamp that fails to parse is
        // shown as received.
        holder.txtNomorAduan.setText("Aduan nomor: #"+aduan.getTicket_number()+" ["+aduan.getTicket_status()+"]");
        holder.txtTopikAduan.setText("Topik aduan : "+aduan.getHelp_topic());
        holder.txtSubjek.setText("Subjek : "+aduan.getSubject());
        holder.txtUnitKerja.setText("Unit Kerja : "+aduan.getDepartment());
        // The ticket id is kept in a row TextView only so that onClick can pass it on; the ticket
        // number and status appear together in the first text.
        holder.txtTicketId.setText(aduan.getTicket_id());
        try {
            Date date1 = input.parse(inputString1);

            String outputString = output.format(date1);

            holder.txtDibuat.setText("Waktu dibuat : "+outputString);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtDibuat.setText("Waktu dibuat : "+inputString1);
        }
    }

    @Override
    public int getItemCount() {
        return listAduan.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView txtNomorAduan, txtTopikAduan, txtSubjek, txtDibuat, txtUnitKerja, txtTicketId;
        private View view;

        public ViewHolder(View v) {
            super(v);
            txtNomorAduan = v.findViewById(R.id.tv_nomoraduan);
            txtTopikAduan = v.findViewById(R.id.tv_topik);
            txtSubjek = v.findViewById(R.id.tv_subjek);
            txtDibuat = v.findViewById(R.id.tv_dibuat);
            txtUnitKerja = v.findViewById(R.id.tv_unitkerja);
            txtTicketId = v.findViewById(R.id.tv_ticketid);
            view = v.findViewById(R.id.view);

            // The background is set only on API 16 and up, where View.setBackground exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(
                        new BackgroundManager().rounded_FillBg(
                                ColorManager.color_white_rgba,
                                20
                        )
                );
            }

            v.setOnClickListener(this);
        }

        //fungsi untuk mendeteksi item/list yang diklik
        public void onClick(View v) {
            // The extras carry the rows' displayed text with the label prefixes included, so the
            // detail screen shows text such as "Topik aduan : ..." as it is. The dibuat value is
            // either reformatted or left raw, depending on whether the parse in onBindViewHolder
            // succeeded.
            String nomorAduan = txtNomorAduan.getText().toString();
            String topikAduan = txtTopikAduan.getText().toString();
            String subjekAduan = txtSubjek.getText().toString();
            String dibuat = txtDibuat.getText().toString();
            String unitKerja = txtUnitKerja.getText().toString();
            String ticketId = txtTicketId.getText().toString();

            Intent intent = new Intent(itemView.getContext(), AduanDetail.class);
            intent.putExtra("nomorAduan", nomorAduan);
            intent.putExtra("topikAduan", topikAduan);
            intent.putExtra("subjekAduan", subjekAduan);
            intent.putExtra("dibuat", dibuat);
            intent.putExtra("unitKerja", unitKerja);
            intent.putExtra("ticketId", ticketId);
            itemView.getContext().startActivity(intent);
        }
    }
}
