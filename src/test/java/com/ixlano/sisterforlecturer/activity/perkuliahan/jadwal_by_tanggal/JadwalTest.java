/*
 * Drives the lecturer's day schedule as a user would: log in, open the first home tile, wait for
 * the loading dialog to close, then tap a day on the week strip and read the rows of the resulting
 * list. openDay and text are static so that other schedule tests can reuse the same route and row
 * lookup.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.weekencalendar.WeekCalendar;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JadwalTest extends BackendTest {

    /** Home tile 1, then a day of the week strip (Monday is the strip's second child). */
    public static Jadwal openDay(BackendTest test, int dayOfWeek) {
        MainActivity home = test.login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Jadwal jadwal = follow(home, Jadwal.class);
        // The strip is tapped only after the first load's dialog has closed, and the second await
        // lets that day's list settle before callers read it.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((WeekCalendar) jadwal.findViewById(R.id.weekCalendar)).getChildAt(dayOfWeek).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return jadwal;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDayOnTheWeekStripListsThatDaysClasses() {
        // With Monday at child 1, index 3 picks Wednesday, which has exactly one class here.
        Jadwal jadwal = openDay(this, 3);
        RecyclerView list = laidOut(jadwal.findViewById(R.id.rc_jadwal));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pemrograman Mobile", text(row, R.id.tv_matkul_jadwal));
        assertEquals("Lab Komputer 1", text(row, R.id.tv_nama_ruang));
        assertEquals("Gedung B", text(row, R.id.tv_nama_gedung));
        assertEquals("13:00 - 14:40 WIB", text(row, R.id.tv_hari_lama));
        // The 13:00 to 14:40 slot gives this duration text: 1 hour 40 minutes.
        assertEquals("1h 40 min", text(row, R.id.tv_jam));
    }
}
