/*
 * Follows a class in the day's schedule to its online meetings and checks that tapping each
 * meeting opens its own link. It reuses JadwalTest.openDay on strip index 1, which is Monday. It
 * then opens the first class's meeting screen and waits for that list's adapter before reading
 * rows.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.zoom;

import static com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.JadwalTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.Jadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.JadwalTest;

import org.junit.Test;

public class JadwalZoomTest extends BackendTest {

    @Test
    public void aClassOfTheDayShowsItsMeetingsAndOpensTheirLinks() {
        Jadwal jadwal = JadwalTest.openDay(this, 1);
        RecyclerView classes = laidOut(jadwal.findViewById(R.id.rc_jadwal));
        assertEquals("Basis Data", text(classes.findViewHolderForAdapterPosition(0).itemView, R.id.tv_matkul_jadwal));
        // The tap goes to the row's tv_jadwalzoom view, not to the row itself.
        classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_jadwalzoom).performClick();

        JadwalZoom zoom = follow(jadwal, JadwalZoom.class);
        RecyclerView meetings = zoom.findViewById(R.id.rc_zoom);
        await(() -> meetings.getAdapter() != null);
        laidOut(meetings);
        assertEquals(2, meetings.getAdapter().getItemCount());
        View own = meetings.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Basis Data A - Normalisasi", text(own, R.id.tv_matkul));
        // The time text is expected exactly as the screen joins it: a leading space and colon, and
        // no space before WIB.
        assertEquals(" : 07:30 - 09:10WIB", text(own, R.id.tv_time));
        own.findViewById(R.id.tv_tap).performClick();
        assertEquals("https://meet.kampus.example/s/83512345678", shadowOf(zoom).getNextStartedActivity().getDataString());
        // The second row opens a different link, so each row's tap is bound to its own meeting.
        meetings.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tap).performClick();
        assertEquals("https://meet.kampus.example/j/84422233344", shadowOf(zoom).getNextStartedActivity().getDataString());
    }
}
