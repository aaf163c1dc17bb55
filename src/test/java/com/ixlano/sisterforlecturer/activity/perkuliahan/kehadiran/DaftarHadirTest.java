/*
 * Checks that changing a student's attendance status on a meeting's attendance list moves them
 * between the filtered lists. The activity is built directly from an Intent carrying the meeting
 * id, as KehadiranTest's click would start it, after logging in as the lecturer. shown() taps a
 * filter tab and returns the list once the loading dialog has closed.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import static com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.JadwalTest.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;

import com.ixlano.sisterforlecturer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DaftarHadirTest extends BackendTest {

    private static RecyclerView shown(DaftarHadir daftar, int tab) {
        daftar.findViewById(tab).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return laidOut(daftar.findViewById(R.id.rc_daftar_hadir));
    }

    @Test
    public void markingAnAbsentStudentPresentMovesThemToThePresentList() {
        login(DOSEN, DOSEN_PASSWORD);
        // As a held meeting of Basis Data A opens it (KehadiranTest).
        DaftarHadir daftar = Robolectric.buildActivity(DaftarHadir.class,
                new Intent(RuntimeEnvironment.getApplication(), DaftarHadir.class).putExtra("idpenyelenggaraan", "P1001")).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no filter, the meeting lists all three participants; button3 narrows that to the
        // one absent student.
        assertEquals(3, ((RecyclerView) daftar.findViewById(R.id.rc_daftar_hadir)).getAdapter().getItemCount());
        RecyclerView absent = shown(daftar, R.id.button3);
        assertEquals(1, absent.getAdapter().getItemCount());
        assertEquals("Dewi Anggraini", text(absent.findViewHolderForAdapterPosition(0).itemView, R.id.tv_namamhs));
        assertEquals("Tidak Hadir", text(absent.findViewHolderForAdapterPosition(0).itemView, R.id.tv_statuskehadiran));

        // Tapping the row opens a status choice. Item 0 is the present option, as the confirmation
        // message below shows, and the positive button commits it.
        absent.findViewHolderForAdapterPosition(0).itemView.performClick();
        ListView status = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        status.performItemClick(status.getAdapter().getView(0, null, status), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Status kehadiran Dewi Anggraini diubah menjadi Hadir".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // After the change, button2's list, which is the present list, holds all three students,
        // and button3's absent list is empty.
        assertEquals(3, shown(daftar, R.id.button2).getAdapter().getItemCount());
        assertEquals(0, shown(daftar, R.id.button3).getAdapter().getItemCount());
    }
}
