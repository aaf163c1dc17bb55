/*
 * Shows the lecturer's schedule for one day under a week calendar, starting with today. The screen
 * opens with today's month label and today's schedule list. Tapping a date sends that date to the
 * same DaftarJadwal instance, reloads the list, and updates the label. bindGantiJadwal looks views
 * up by id, so it must run after the activity's content view holding them is set.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.weekencalendar.WeekCalendar;
import com.dorlanex.weekencalendar.listener.OnDateClickListener;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

import org.joda.time.DateTime;

public class PilihJadwalView {

    private Activity activity;
    private SessionManager sessionManager;
    private View view_calender;
    private TextView label_tanggal;
    private WeekCalendar weekCalendar;
    /**
     * Format for the header label: the full month name, a comma and the four-digit year.
     */
    private String pattern = "MMMM, yyyy";
    /**
     * Format of the date handed to DaftarJadwal; taps and the initial load both use it, so the
     * list always gets one date shape.
     */
    private String tanggalPattern = "yyyy-MM-dd";
    private String thakademikaktif;

    public PilihJadwalView(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
    }

    public void bindGantiJadwal(){
        view_calender = activity.findViewById(R.id.view_background);
        label_tanggal = activity.findViewById(R.id.label_tanggal);
        weekCalendar = activity.findViewById(R.id.weekCalendar);

        label_tanggal.setText(
                new DateChangeManager().convertDateToday(pattern)
        );

        // View.setBackground exists only from API 16, so older devices keep whatever background
        // the layout gives these views.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            view_calender.setBackground(
                    new BackgroundManager().rounded_FillBg(Color.rgb(255, 255, 255), 20f));

            weekCalendar.setBackground(
                    new BackgroundManager().rounded_FillBg(Color.rgb(255, 255, 255), 20f));
        }

        // This single instance is captured by the click listener below and reused on every tap;
        // its tanggal field must be set before each listJadwal call, which reads it.
        DaftarJadwal daftarJadwal = new DaftarJadwal(activity);
        daftarJadwal.tanggal = new DateChangeManager().convertDateToday(tanggalPattern);
        daftarJadwal.listJadwal();

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // Joda's DateTime.toString() gives an ISO-8601 timestamp, which changePosix
                // converts into the yyyy-MM-dd form the list expects.
                String tanggal = new DateChangeManager().changePosix(dateTime.toString(), tanggalPattern);

                daftarJadwal.tanggal = tanggal;
                daftarJadwal.listJadwal();

                label_tanggal.setText(new DateChangeManager().changePosix(dateTime.toString(), pattern));
            }
        });
    }
}
