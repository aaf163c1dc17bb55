/*
 * Tests the help desk screens for one signed-in user: the ticket list and its open/closed switch,
 * a new ticket sent on a topic loaded from the server, and a ticket's detail thread taking a reply
 * and a satisfaction rating. openHelpDesk reaches the list through home tile 6 and waits for rows.
 * rows and row read the list, and button presses a dialog button. The spinner property one test
 * sets is cleared after each test.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HelpDeskTest extends BackendTest {

    @After
    public void restoreSpinnerSelection() {
        // Clearing after every test keeps the real-selection mode set in
        // newTicketOnAServerTopicIsListed from reaching later tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private HelpDesk openHelpDesk() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(6).itemView.performClick();
        HelpDesk helpDesk = follow(home, HelpDesk.class);
        // Waiting for at least one row means the first tickets have loaded before callers read the
        // list.
        await(() -> rows(helpDesk) > 0);
        return helpDesk;
    }

    private static int rows(HelpDesk helpDesk) {
        RecyclerView list = helpDesk.findViewById(R.id.recycle_aduan);
        // An absent adapter counts as 0 rows, so awaits on rows keep polling instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String row(RecyclerView list, int position, int id) {
        // The list is laid out first, since a view holder exists only for a row that has been laid
        // out.
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the work the button posts to the main looper before the caller checks its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsOpenTicketsThenClosedOnes() {
        HelpDesk helpDesk = openHelpDesk();
        RecyclerView list = helpDesk.findViewById(R.id.recycle_aduan);
        assertEquals(1, rows(helpDesk));
        assertEquals("Aduan nomor: #100001 [Open]", row(list, 0, R.id.tv_nomoraduan));
        assertEquals("Subjek : Tidak bisa login SIAKAD", row(list, 0, R.id.tv_subjek));

        // The switch replaces the list: 2 rows, with the closed ticket #100002 first.
        helpDesk.findViewById(R.id.btnAduanTutup).performClick();
        assertEquals(2, rows(helpDesk));
        assertEquals("Aduan nomor: #100002 [Closed]", row(list, 0, R.id.tv_nomoraduan));
    }

    @Test
    public void newTicketOnAServerTopicIsListed() {
        // Robolectric's spinner calls its listener on every setSelection, which the topic
        // listener's own setSelection would repeat without end; a phone calls it on a change.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        HelpDesk helpDesk = openHelpDesk();
        helpDesk.findViewById(R.id.btnBuatAduan).performClick();
        AduanBaru baru = follow(helpDesk, AduanBaru.class);
        Spinner topics = baru.findViewById(R.id.spinner_topikaduan);
        // The adapter must hold 3 topics; position 1 is the one chosen below.
        await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 3);
        assertEquals("Jaringan dan Internet", topics.getAdapter().getItem(1));

        type(baru, R.id.et_message, "Proyektor ruang 2.1 tidak menyala.");
        baru.findViewById(R.id.button_kirimaduan).performClick();
        // Submitting without a subject is refused before any topic is chosen or subject typed.
        await(() -> "Subjek aduan harus diisi".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        topics.setSelection(1);
        // Selecting position 1 sets the topic id field to "2", so position and id are not the same
        // number here.
        await(() -> "2".equals(((TextView) baru.findViewById(R.id.tv_topicid)).getText().toString()));
        type(baru, R.id.et_subjek, "Proyektor rusak");
        baru.findViewById(R.id.button_kirimaduan).performClick();
        await(() -> dialogMessage() != null && dialogMessage().contains("berhasil dikirim"));
        // The negative button of the success dialog closes the new-ticket screen.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(baru.isFinishing());

        HelpDesk again = Robolectric.buildActivity(HelpDesk.class).setup().get();
        // A fresh HelpDesk shows the new ticket as the second of 2 rows.
        await(() -> rows(again) == 2);
        RecyclerView list = again.findViewById(R.id.recycle_aduan);
        assertEquals("Topik aduan : Jaringan dan Internet", row(list, 1, R.id.tv_topik));
        assertEquals("Subjek : Proyektor rusak", row(list, 1, R.id.tv_subjek));
    }

    @Test
    public void detailShowsTheThreadTakesAReplyAndARating() {
        HelpDesk helpDesk = openHelpDesk();
        RecyclerView list = helpDesk.findViewById(R.id.recycle_aduan);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        AduanDetail detail = follow(helpDesk, AduanDetail.class);
        assertEquals("Subjek : Tidak bisa login SIAKAD", ((TextView) detail.findViewById(R.id.tv_subjek)).getText().toString());
        RecyclerView thread = detail.findViewById(R.id.recyclerView);
        // The thread holds 3 messages, the last one from the help desk.
        await(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 3);
        assertTrue(row(thread, 2, R.id.tv_pengirim).startsWith("Helpdesk PTI telah mengirim pada "));

        type(detail, R.id.et_jawaban, "Sudah dicoba, tetap tidak bisa.");
        detail.findViewById(R.id.btn_kirim).performClick();
        await(() -> "Jawaban berhasil dikirim".equals(dialogMessage()));
        button(DialogInterface.BUTTON_NEGATIVE);
        // The reply appears as a fourth message, at position 3.
        await(() -> thread.getAdapter().getItemCount() == 4);
        assertEquals("Sudah dicoba, tetap tidak bisa.", row(thread, 3, R.id.tv_isipesan));

        // An open ticket can't be rated yet.
        shadowOf(detail).clickMenuItem(R.id.aduan_puas);
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Aduan belum ditutup"));

        // The closed one, rated satisfied, closes its screen.
        helpDesk.findViewById(R.id.btnAduanTutup).performClick();
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        AduanDetail rated = follow(helpDesk, AduanDetail.class);
        shadowOf(rated).clickMenuItem(R.id.aduan_puas);
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Terima kasih"));
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rated.isFinishing());
        // Rating ticket 2 sets its statusId in the store to "6".
        assertEquals("6", server.store.first("hd_ticket", "ticket_id", "2").get("statusId").getAsString());
    }
}
