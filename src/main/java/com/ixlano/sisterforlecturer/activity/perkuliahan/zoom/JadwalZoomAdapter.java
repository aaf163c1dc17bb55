/*
 * Binds Zoom meeting entries to item_zoom rows. It takes two lists filled side by side by
 * JadwalZoomHandler, where index i of listData and of listZoom describe the same meeting. initData
 * shows the topic, id, host, URLs and a time range converted to Asia/Bangkok. initZoom shows the
 * creation day and sets the tap action. changePosix does the UTC-to-local time conversion.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.zoom.model.DataModel;
import com.ixlano.sisterforlecturer.activity.perkuliahan.zoom.model.ZoomModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JadwalZoomAdapter extends RecyclerView.Adapter<JadwalZoomAdapter.ViewHolder> {
    private List<ZoomModel> listZoom;
    private List<DataModel> listData;
    private Context context;
    public JadwalZoomAdapter(List<DataModel> listData, List<ZoomModel> listZoom, Context context) {
            this.listZoom=listZoom;
            this.listData=listData;
            this.context =context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zoom,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initData(listData.get(position));
        // listZoom is read at the same position as listData, while the item count comes from
        // listData alone, so both lists must have the same length.
        holder.initZoom(listZoom.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

  public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_tanggal, tv_matkul,tv_meetingid,tv_host,tv_time,tv_tap,tv_joinurl,tv_start_url;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tanggal= itemView.findViewById(R.id.tv_tanggal);
            tv_matkul= itemView.findViewById(R.id.tv_matkul);
            tv_meetingid= itemView.findViewById(R.id.tv_meetingid);
            tv_host= itemView.findViewById(R.id.tv_host);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_tap=itemView.findViewById(R.id.tv_tap);
            tv_joinurl=itemView.findViewById(R.id.tv_joinurl);
            tv_start_url=itemView.findViewById(R.id.tv_starturl);
        }

        @SuppressLint("SetTextI18n")
        public void initData(DataModel dataModel) {
            tv_matkul.setText(dataModel.getTopic());
            tv_meetingid.setText(" : "+dataModel.getId());
            tv_host.setText(" : "+dataModel.getHost_email());
            tv_joinurl.setText(dataModel.getJoin_url());
            tv_start_url.setText(dataModel.getStart_url());
            // start_time must match yyyy-MM-dd'T'HH:mm:ss'Z' exactly, or changePosix throws while
            // the row is bound.
            String timekelas = changePosix(dataModel.getStart_time(), "HH:mm");
            LocalTime parse = java.time.LocalTime.parse(timekelas);
            // duration is a whole number of minutes: a start of 08:30 with duration "90" shows
            // 10:00. LocalTime wraps past midnight, so 23:30 plus 60 shows 00:30. A non-numeric
            // duration throws NumberFormatException during binding.
            LocalTime plusMinutes = parse.plusMinutes(Long.parseLong(dataModel.getDuration()));
            tv_time.setText(" : "+timekelas +" - "+plusMinutes+"WIB");

        }

        @SuppressLint({"NewApi", "SetTextI18n"})
        public void initZoom(ZoomModel zoom) {
            DateFormat formatPosix = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault());
            // The 'Z' is matched as a literal and no time zone is set, so tglcreate is read in the
            // device's default zone. A parse failure leaves tv_tanggal unchanged.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            String tgl = zoom.getTglcreate();
            Date date = null;
            try {
                date = format.parse(tgl);
                String formatdate = formatPosix.format(date);
                tv_tanggal.setText(formatdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Host "0" opens join_url, and any other value opens start_url. Each listener reads
            // the URL from its TextView at tap time, so it opens what initData wrote for this row.
            if (zoom.getHost().equals("0")){
                tv_tap.setOnClickListener(v -> {
                    String joinUrl= tv_joinurl.getText().toString();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(joinUrl));
                    context.startActivity(i);
                });
            }else {
                tv_tap.setOnClickListener(v -> {
                    String StartUrl=tv_start_url.getText().toString();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(StartUrl));
                    context.startActivity(i);
                });
            }
        }




    }
    /**
     * Parses input as UTC and formats it in Asia/Bangkok with the given pattern: 01:30:00Z with
     * "HH:mm" gives "08:30", seven hours ahead. Input that differs from the exact pattern, for
     * example with milliseconds, makes parseDateTime throw IllegalArgumentException.
     */
    public static String changePosix(String input, String format_output) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC();
        SimpleDateFormat ft = new SimpleDateFormat(format_output, Locale.getDefault());
        ft.setTimeZone(DateTimeZone.forID("Asia/Bangkok").toTimeZone());
        DateTime dateTime = format.parseDateTime(input);
        return ft.format(new DateTime(dateTime, DateTimeZone.forID("Asia/Bangkok")).toCalendar(Locale.getDefault()).getTime());
    }
}
