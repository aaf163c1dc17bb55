/*
 * Opens the list reached through the fourth home tile, picks the single student on the waiting
 * tab, approves that student's study plan with a note, and checks that the student then shows on
 * the approved tab. StatistikTest also calls openWaitingStudent to reach the same detail screen.
 */
package com.ixlano.sisterforlecturer.activity.akademik.perwalian;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.Screens;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PerwalianTest extends BackendTest {

    /** From the app's start to the advisee list, on the tab of the given button. */
    private static RecyclerView advisees(Perwalian perwalian, int tab) {
        RecyclerView list = perwalian.findViewById(R.id.recycleview_perwalian);
        // The adapter is awaited before the tab is clicked, and laidOut afterwards makes the rows'
        // view holders available to callers.
        await(() -> list.getAdapter() != null);
        perwalian.findViewById(tab).performClick();
        return laidOut(list);
    }

    public static PerwalianDetail openWaitingStudent(MainActivity home) {
        Screens.tile(home, 4);
        Perwalian perwalian = follow(home, Perwalian.class);
        // button2 is the waiting tab, and it holds exactly one student before the approval.
        RecyclerView list = advisees(perwalian, R.id.button2);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PerwalianDetail detail = follow(perwalian, PerwalianDetail.class);
        await(() -> ((RecyclerView) detail.findViewById(R.id.recycleview_perwaliandetail)).getAdapter() != null);
        return detail;
    }

    @Test
    public void approvedStudyPlanMovesTheStudentToTheApprovedTab() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        PerwalianDetail detail = openWaitingStudent(home);
        assertEquals("Ahmad Fauzi", ((TextView) detail.findViewById(R.id.tv_nama)).getText().toString());
        RecyclerView plan = detail.findViewById(R.id.recycleview_perwaliandetail);
        assertEquals(3, plan.getAdapter().getItemCount());
        assertEquals("Kecerdasan Buatan", Screens.rowText(plan, 0, R.id.tv_namamatkul));

        // bt_status opens a dialog with a note field; its positive button submits the approval
        // with that note.
        detail.findViewById(R.id.bt_status).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("Beban SKS sesuai");
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "KRS Ahmad Fauzi berhasil disetujui".equals(dialogMessage()));

        // A fresh list screen is built so that it loads from the backend again instead of reusing
        // the first screen's data.
        Perwalian again = org.robolectric.Robolectric.buildActivity(Perwalian.class).setup().get();
        RecyclerView approved = advisees(again, R.id.button3);
        // button3 is the approved tab; after the approval it holds two students, with the newly
        // approved one first.
        assertEquals(2, approved.getAdapter().getItemCount());
        assertEquals("Ahmad Fauzi", Screens.rowText(approved, 0, R.id.tv_namamhs));
        assertEquals("Status KRS : Sudah Disetujui", Screens.rowText(approved, 0, R.id.tv_stsKRS));
    }
}
