/*
 * Checks the attendance screen reached through the seventh home tile. The first test picks a start
 * and an end date in date dialogs, applies the range, checks the filtered list, and then opens the
 * monthly recap with its count and per-day rows. The second test recreates the screen while its
 * date dialog is open and checks that no dialog fragment survives the recreation.
 */
package com.ixlano.sisterforlecturer.activity.akademik.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.Screens;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MonitoringTest extends BackendTest {

    @Test
    public void attendanceOfAChosenPeriodAndTheMonthlyRecap() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        Screens.tile(home, 7);
        Monitoring monitoring = follow(home, Monitoring.class);
        RecyclerView list = monitoring.findViewById(R.id.rc_kehadiran);
        await(() -> list.getAdapter() != null);

        monitoring.findViewById(R.id.et_tanggal_awal).performClick();
        // Pending main-thread work is run, so the dialog the click opened exists when
        // getLatestDialog is called.
        Screens.idle();
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_datePicker);
        // DatePicker months count from 0, so month 11 with day 1 is 1 December 2026.
        picker.updateDate(2026, 11, 1);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        // The end starts as today; the seed's December is chosen whatever the clock says.
        monitoring.findViewById(R.id.et_tanggal_akhir).performClick();
        Screens.idle();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_datePicker)).updateDate(2026, 11, 31);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        // The calendar button applies the chosen range; four records fall inside it.
        monitoring.findViewById(R.id.button_kalender).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Presensi Masuk", Screens.rowText(list, 0, R.id.tv_keterangan));
        // The time line joins the day name, the full date and the clock time of the record.
        assertEquals("Presensi pada Senin, 14 Desember 2026, Pukul 07:52:10", Screens.rowText(list, 0, R.id.tv_waktu_absen));

        monitoring.findViewById(R.id.buttonBulan).performClick();
        RekapBulan rekap = follow(monitoring, RekapBulan.class);
        RecyclerView days = rekap.findViewById(R.id.rc_rekapbulan);
        await(() -> days.getAdapter() != null);
        // The recap header counts the present days; row 1 below is dated 15-12-2026 and carries
        // the late rule.
        assertEquals("Hadir : 2", ((TextView) rekap.findViewById(R.id.tv_hadir)).getText().toString());
        assertEquals("Terlambat", Screens.rowText(days, 1, R.id.tv_rule));
        assertEquals("15-12-2026", Screens.rowText(days, 1, R.id.tv_tanggal));
    }

    @Test
    public void dateDialogOfARecreatedScreenIsClosed() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        Screens.tile(home, 7);
        // Built through a controller rather than follow, so the test can call recreate on it.
        ActivityController<Monitoring> screen = Robolectric.buildActivity(Monitoring.class,
                shadowOf(home).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.et_tanggal_awal).performClick();
        Screens.idle();
        screen.recreate();
        // Idling again lets the recreated screen finish its setup before its fragments are
        // checked.
        Screens.idle();
        // A dialog left open would hand the date to the old screen, not to this one.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
