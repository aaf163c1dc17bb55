/*
 * Walks one class-reschedule flow from home tile 3 to the replacement list, then through
 * PilihJadwal to pick a day and a class, then into the FormGantiJadwal fragment, whose pickers
 * fill a date, faculty, building, hour and room. The server refuses an occupied room and accepts a
 * free one, and the saved replacement is listed and then deleted. open, press and choose wrap the
 * dialog steps, with press idling the main looper after each button so its effects land before the
 * next check.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal;

import static com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.JadwalTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.weekencalendar.WeekCalendar;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GantiJadwalTest extends BackendTest {

    /** Taps the view, waits for the dialog it brings up and returns it. */
    private static AlertDialog open(View view) {
        // Remembering the dialog shown before the tap keeps the wait from returning that older
        // one; only a new AlertDialog that is showing ends it.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker of the form, taps one of its items and its positive button. */
    private static String choose(View form, int field, int item) {
        AlertDialog dialog = open(form.findViewById(field));
        ListView items = dialog.getListView();
        // performItemClick receives the row view, its position and that same number as its id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The field's text after the positive button is the chosen item as the form shows it.
        return ((TextView) form.findViewById(field)).getText().toString();
    }

    @Test
    public void aClassMovesToAFreeRoomIsListedAndDeleted() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(3).itemView.performClick();
        GantiJadwal ganti = follow(home, GantiJadwal.class);
        await(() -> ((RecyclerView) ganti.findViewById(R.id.rc_pilih_jadwal)).getAdapter() != null);
        ganti.findViewById(R.id.button_ganti_jadwal).performClick();

        PilihJadwal pilih = follow(ganti, PilihJadwal.class);
        // Waits for the latest dialog to close before tapping the calendar, and again before
        // reading that day's classes.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((WeekCalendar) pilih.findViewById(R.id.weekCalendar)).getChildAt(1).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView classes = laidOut(pilih.findViewById(R.id.rc_list_jadwal));
        // The chosen day holds 2 classes; the first one opens the form.
        assertEquals(2, classes.getAdapter().getItemCount());
        classes.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> pilih.getSupportFragmentManager().findFragmentByTag(FormGantiJadwal.TAG) != null);
        View form = pilih.getSupportFragmentManager().findFragmentByTag(FormGantiJadwal.TAG).getView();
        assertEquals("R.301", text(form, R.id.tv_ruang));
        // The campus field fills in after the form opens, so it is awaited rather than read at
        // once.
        await(() -> text(form, R.id.tv_kampus).equals("Kampus Terpadu"));
        // The pickers open in order: no faculty before a date.
        form.findViewById(R.id.tv_fakultas).performClick();
        assertEquals("Tanggal pengganti tidak boleh kosong", ShadowToast.getTextOfLatestToast());

        AlertDialog date = open(form.findViewById(R.id.tv_tanggal_baru));
        ((DatePicker) date.findViewById(R.id.dialog_date_datePicker)).updateDate(2027, 0, 4);
        press(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("04-01-2027", text(form, R.id.tv_tanggal_baru));
        assertEquals("Fakultas Teknologi Informasi", choose(form, R.id.tv_fakultas, 0));
        assertEquals("Gedung A", choose(form, R.id.tv_gedung_baru, 0));
        assertEquals("13:00 - 14:40 WIB", choose(form, R.id.tv_jam_baru, 2));

        // R.302 holds Kecerdasan Buatan on Mondays at that hour: the server refuses it.
        choose(form, R.id.tv_pilih_ruang, 1);
        form.findViewById(R.id.button_simpan).performClick();
        // Waiting for a message that starts with "Ruang" ignores other dialogs until the refusal
        // arrives.
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Ruang"));
        assertEquals("Ruang R.302 sudah dipakai Kecerdasan Buatan kelas A pada Senin, 2027-01-04 jam 13:00 - 14:40 WIB", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Room item 0 is the free room; the saved row below shows it as R.301.
        String room = choose(form, R.id.tv_pilih_ruang, 0);
        // A room tapped and then cancelled leaves the chosen one in place.
        AlertDialog rooms = open(form.findViewById(R.id.tv_pilih_ruang));
        rooms.getListView().performItemClick(rooms.getListView().getAdapter().getView(1, null, rooms.getListView()), 1, 1);
        press(rooms, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(room, text(form, R.id.tv_pilih_ruang));
        form.findViewById(R.id.button_simpan).performClick();
        await(() -> "Jadwal pengganti berhasil disimpan".equals(dialogMessage()));
        // Confirming the saved dialog returns to the GantiJadwal list.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        GantiJadwal list = follow(pilih, GantiJadwal.class);
        RecyclerView moved = list.findViewById(R.id.rc_pilih_jadwal);
        // The list reloads with exactly 1 replacement, for Basis Data at the new hour.
        await(() -> moved.getAdapter() != null && moved.getAdapter().getItemCount() == 1);
        View row = laidOut(moved).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Basis Data", text(row, R.id.tv_matkul));
        assertEquals("13:00 - 14:40 WIB", text(row, R.id.tv_jam_baru));
        assertEquals("R.301, Gedung A", text(row, R.id.tv_ruang_gedung));

        // The delete icon asks for confirmation; the success dialog's negative button then closes
        // it, and the list empties to 0 rows.
        press(open(row.findViewById(R.id.im_delete_jadwal)), DialogInterface.BUTTON_POSITIVE);
        await(() -> "Jadwal pengganti berhasil dihapus".equals(dialogMessage()));
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        await(() -> moved.getAdapter().getItemCount() == 0);
    }
}
