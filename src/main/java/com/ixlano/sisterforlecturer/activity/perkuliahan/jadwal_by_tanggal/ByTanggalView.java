/*
 * Sets up the schedule-by-date screen. It styles the calendar card and labels, then loads today's
 * schedule through ByTanggalHandler. It loads the schedule again whenever a day is tapped in the
 * week calendar. The handler is driven by setting its tahunAkademik and tanggal fields before each
 * getJadwal call. The academic year is read from the session once in initCalendar and reused by
 * the click listener, so initCalendar must run after the activity's layout is set because every
 * view is looked up by id.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.weekencalendar.WeekCalendar;
import com.dorlanex.weekencalendar.listener.OnDateClickListener;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.semua_jadwal.SemuaJadwal;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.manager.DateChangeManager;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.manager.SpanTextManager;

import org.joda.time.DateTime;

public class ByTanggalView {

    //Declaration 3rd for manager & handler
    private Activity activity;
    private SessionManager sessionManager;
    private ByTanggalHandler byTanggalHandler;

    //Declaration 2nd for view
    private View view_calender;
    private TextView label_tanggal, label_today, tv_semua_jadwal;
    private WeekCalendar weekCalendar;

    //Declaration 1st for method
    private String pattern = "MMMM, yyyy";
    /**
     * Format for the date sent to the handler: four-digit year, month and day joined by hyphens.
     */
    private String tanggalPattern = "yyyy-MM-dd";
    /**
     * Filled once in initCalendar and captured by the date-click listener, so a session change
     * after setup is not picked up until initCalendar runs again.
     */
    private String thakademikaktif;

    public ByTanggalView(Activity activity) {
        this.activity = activity;
        this.sessionManager = new SessionManager(activity);
        this.byTanggalHandler = new ByTanggalHandler(activity);
    }

    /**
     * Every findViewById here returns null if the activity's content view is not yet set, so this
     * must follow setContentView.
     */
    public void initCalendar() {
        view_calender = activity.findViewById(R.id.view_calender);
        label_tanggal = activity.findViewById(R.id.label_tanggal);
        label_today = activity.findViewById(R.id.label_jadwal_today);
        tv_semua_jadwal = activity.findViewById(R.id.tv_lihat_jadwal);

        //View
        view_calender.setBackground(new BackgroundManager().rounded_FillBg(Color.rgb(255,255,255),20));
        label_tanggal.setText(new DateChangeManager().convertDateToday(pattern));
        // The span covers character indices 0 to 6 of the label text, which is the word "Jadwal".
        label_today.setText(new SpanTextManager().setSpan_textBoldStatic(0, 6, "Jadwal Hari ini", ColorManager.color_primary_rgba));
        tv_semua_jadwal.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_primary_rgba, 20));
        tv_semua_jadwal.setTextColor(ColorManager.color_white_rgba);

        //Session
        thakademikaktif = sessionManager.getThnakademikaktif();

        //Daftar Jadwal By Tanggal Today
        byTanggalHandler.tahunAkademik = thakademikaktif;
        // Both handler fields must be assigned before getJadwal, because the handler reads them as
        // its query parameters rather than taking arguments.
        byTanggalHandler.tanggal = new DateChangeManager().convertDateToday(tanggalPattern);
        byTanggalHandler.getJadwal();

        //WeekCallendar
        weekCalendar = activity.findViewById(R.id.weekCalendar);
        weekCalendar.setBackground(new BackgroundManager().rounded_FillBg(Color.rgb(255,255,255),20));
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // Joda's DateTime.toString() yields an ISO-8601 timestamp, which changePosix
                // reformats into the hyphenated year-month-day form the handler expects.
                String tanggal_api = new DateChangeManager().changePosix(dateTime.toString(), tanggalPattern);

                //Daftar Jadwal By Tanggal selected
                byTanggalHandler.tahunAkademik = thakademikaktif;
                byTanggalHandler.tanggal = tanggal_api;
                byTanggalHandler.getJadwal();

                //Label Tanggal on selected date
                label_tanggal.setText(new DateChangeManager().changePosix(dateTime.toString(), pattern));
            }
        });

        //OnClick Intent To Semua Jadwal
        tv_semua_jadwal.setOnClickListener(view -> activity.startActivity(new Intent(activity, SemuaJadwal.class)));
    }
}
