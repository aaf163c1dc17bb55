/*
 * Formats and converts date and time strings. Most methods use SimpleDateFormat with the default
 * locale and zone, while changePosix parses with Joda-Time and the Asia/Jakarta zone. Each call
 * builds its own formatters, so no state is shared between calls.
 */
package com.ixlano.sisterforlecturer.config.manager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateChangeManager {


    /**
     * Formats the current moment with the given pattern; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String convertDateToday(String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * Parses an ISO timestamp with milliseconds and a numeric offset such as "+0000", then formats
     * that instant with the return_conv_date pattern.
     */
    public static String changePosix(String date, String return_conv_date) {
        String sDate = date;
        String sTimeZone = "Asia/Jakarta";
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        SimpleDateFormat sdf = new SimpleDateFormat(return_conv_date, Locale.getDefault());
        DateTime dt = new DateTime(dtf.parseDateTime(sDate), DateTimeZone.forID(sTimeZone));
        TimeZone mTimeZone = TimeZone.getTimeZone(sTimeZone);
        Calendar myCal = dt.toCalendar(Locale.getDefault());
        return sdf.format(myCal.getTime());

    }

    // Duration of a "HH:mm - HH:mm WIB" range, e.g. "1h 20 min"; wraps past midnight.
    public static String selisihWaktu(String selisihh){
        // Removing the suffix and then every space turns "07:30 - 09:10 WIB" into "07:30-09:10",
        // which splits on the dash into start and stop.
        selisihh = selisihh.replace(" WIB", "");

        selisihh = selisihh.replace(" ","");
        String[] generate = selisihh.split("-");

        String dtStart = generate[0];
        String dtStop = generate[1];
        // Seconds are fixed at "00", so the seconds block below never runs and only hours and
        // minutes count.
        String menitsecond = "00";

        String[] dtStart1 = dtStart.split(":");
        int start = Integer.parseInt(dtStart1[0]);
        int startmenit = Integer.parseInt(dtStart1[1]);
        int startsecond = Integer.parseInt(menitsecond);

        String[] dtStop1 = dtStop.split(":");
        int stop = Integer.parseInt(dtStop1[0]);
        int stopmenit = Integer.parseInt(dtStop1[1]);
        int stopsecond = Integer.parseInt(menitsecond);


        int durasiDetik, durasiMenit = 0, durasiJam = 0;

        if (startsecond>stopsecond) {

            while (startsecond != stopsecond) {

                if (startsecond == 60) {
                    startsecond = 0;
                    ++startmenit;
                } else
                    ++startsecond;

            }
        }

        // When the start minute is later, the loop counts up to 60, wraps to 0 and carries an hour
        // into start. For example, 07:50 to 09:10 counts 10 minutes before the wrap and 10 after
        // it, giving durasiMenit 20 and start 8.
        if (startmenit>stopmenit){
            while (startmenit != stopmenit){
                if (startmenit == 60){
                    startmenit = 0;
                    ++start;
                }else {
                    ++startmenit;
                    ++durasiMenit;
                }
            }
        }else if (startmenit < stopmenit){
            durasiMenit = stopmenit - startmenit;
        }

        durasiDetik = durasiMenit * 60;

        // Hours count the same way, wrapping 24 to 0 without counting that step. Continuing the
        // example, 8 to 9 gives 1 hour and the result "1h 20 min"; a range of 23:00 - 01:00 gives
        // 2 hours. Equal start and stop gives "0h 0 min".
        if (start>stop){
            while (start != stop){
                if (start == 24){
                    start = 0;
                }else {
                    ++start;
                    ++durasiJam;
                }
            }
        }else if (start < stop){
            durasiJam = stop - start;
        }

        durasiDetik = (durasiJam * 60 * 60) + durasiDetik;

        // Splits the total seconds back into whole hours and leftover minutes; any leftover
        // seconds are zero here.
        int jm = durasiDetik/3600;

        int sisaDetik = durasiDetik%3600;
        int mnt=0;
        if (sisaDetik>=60){
            mnt = sisaDetik/60;
            int dtk = sisaDetik%60;
        }
        return jm+"h " + mnt +" min";

    }

    /**
     * Same result as convertDateToday, taking the current time from Calendar.getInstance; this is
     * an instance method.
     */
    public String calender_dateFormat(String format){
        String timeStamp = new SimpleDateFormat(format).format(Calendar.getInstance().getTime());
        return timeStamp;
    }

    /**
     * Parses value with currentFormat, then reuses the same formatter with newFormat, for example
     * turning a "dd/MM/yyyy" value into "yyyy-MM-dd". A value that does not match currentFormat
     * throws ParseException.
     */
    public String changeFormat_by_value(String currentFormat, String newFormat, String value) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(currentFormat);
        Date date_new = sdf.parse(value);
        sdf.applyPattern(newFormat);
        String result = sdf.format(date_new);
        return result;
    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" stamp, where Z is a quoted literal, so the time is
     * read in the device's default zone. It returns the stamp as dd/MM/yyyy HH:mm:ss after passing
     * through the middle pattern.
     */
    public static String changeTime(String time_stamp) throws Exception{
        String date;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat serverformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat finalFormtter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date dt = serverformat.parse(time_stamp);
        date = formatter.format(dt);
        date = finalFormtter.format(formatter.parse(date));
        return date;
    }
}
