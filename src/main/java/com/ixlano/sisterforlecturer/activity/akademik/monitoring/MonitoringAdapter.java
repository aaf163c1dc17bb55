/*
 * A RecyclerView adapter that shows one row per attendance record, with its note and the time it
 * was recorded. On each bind, the record's tglabsen, a UTC timestamp in the form
 * yyyy-MM-dd'T'HH:mm:ss.SSS'Z', is parsed twice. SimpleDateFormat supplies the clock time, and
 * changePosix supplies the weekday and date with Indonesian names. Both are formatted in the
 * device's default time zone. The list is held by reference and is not changed here.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import android.content.Context;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MonitoringAdapter extends RecyclerView.Adapter<MonitoringAdapter.ViewHolder> {
    /**
     * The caller's list, used as is, so changes the caller makes show only after the adapter is
     * notified.
     */
    private List<MonitoringModel> list;
    private Context context;

    public MonitoringAdapter(List<MonitoringModel> datalist, Context context) {
        this.list = datalist;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_monitoring, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initKehadiran(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_waktu_presensi,        tv_keterangan;
        private View view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_keterangan = itemView.findViewById(R.id.tv_keterangan);
            tv_waktu_presensi = itemView.findViewById(R.id.tv_waktu_absen);
            // The row's card view, which gets a rounded white background on each bind.
            view = itemView.findViewById(R.id.view11);
        }

        /**
         * Fills the row from one record, building the text "Presensi pada <weekday, dd MMMM yyyy>,
         * Pukul HH:mm:ss".
         */
        public void initKehadiran(MonitoringModel model) {
            (view).setBackground(BackgroundManager.rounded_FillBg(ColorManager.color_white_rgba, 8f));
            tv_keterangan.setText(model.getKeterangan());

            // No time zone is set on these two formatters, so they print the parsed UTC instant in
            // the device's zone.
            DateFormat simple = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
            DateFormat simpleTime = new SimpleDateFormat("HH:mm:ss",Locale.US);
            // The quoted 'Z' is matched as literal text, so the parser's time zone is set to UTC
            // explicitly.
            DateFormat simpleResult = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.US);
            simpleResult.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Both values come from the same timestamp field; the date and the time are two views
            // of one instant.
            String clockInDate = model.getTglabsen();
            String clockInTime = model.getTglabsen();

            try {
                // A timestamp without milliseconds or without the trailing Z fails to parse, and
                // the row then keeps its earlier time text, which for a recycled row belongs to
                // the previous record.
                Date date = simpleResult.parse(clockInDate);
                Date time = simpleResult.parse(clockInTime);

                String result = simple.format(date);
                String resultTime = simpleTime.format(time);
                tv_waktu_presensi.setText("Presensi pada "+result+", Pukul "+resultTime);
                // Replaces the text set on the line above, so the date part shown is the long
                // Indonesian form from changePosix rather than dd-MM-yyyy.
                tv_waktu_presensi.setText("Presensi pada "+changePosix(model.getTglabsen(),"EEEE, dd MMMM yyyy")+", Pukul "+resultTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        /**
         * Joda parses the string in UTC and converts it to a DateTime and then a Calendar in the
         * Asia/Jakarta zone. Only the instant reaches outputtgl, and outputtgl formats in the
         * device's default zone with Indonesian day and month names.
         */
        public String changePosix(String tanggal, String format){
            DateTimeFormatter inputFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC();
            String date = tanggal;
            DateTime jodatime = inputFormatter.parseDateTime(date);
            DateTime dt = new DateTime(jodatime, DateTimeZone.forID("Asia/Jakarta"));

            SimpleDateFormat outputtgl = new SimpleDateFormat(format, new Locale("id","ID"));
            Calendar c = dt.toCalendar(new Locale("id","ID"));
            return outputtgl.format(c.getTime());
        }

    }
}
