/*
 * Covers grade entry from the home screen's third tile. It tests the class list filtered by
 * academic year and semester, setting one student's grade, the refusal on a closed class,
 * downloading a class's spreadsheet template and uploading a filled one. Each test logs in, and
 * openClass opens the grade list for a class row. loaded waits until a list has an adapter with at
 * least one row before laying it out. RencanaStudi reads and writes the xlsx files, and one test
 * edits the server's store directly.
 */
package com.ixlano.sisterforlecturer.activity.rencana_studi.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.detail.EntryNilaiDetail;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta.EntryNilaiPeserta;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.nilaipeserta.UploadFragmentDialog;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubserver.RencanaStudi;

public class EntryNilaiTest extends BackendTest {

    private EntryNilai openEntryNilai() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(2).itemView.performClick();
        return follow(home, EntryNilai.class);
    }

    private static RecyclerView loaded(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // An empty list has no view holder at position 0, so callers wait for at least one row,
        // not just for an adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return laidOut(list);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper runs whatever the click posted before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the grade list of the class at the given row of the newest year. */
    private EntryNilaiPeserta openClass(int position) {
        EntryNilai entryNilai = openEntryNilai();
        loaded(entryNilai, R.id.recycleview_mk).findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(entryNilai, EntryNilaiPeserta.class);
    }

    @Test
    public void classesOfTheChosenAcademicYear() {
        EntryNilai entryNilai = openEntryNilai();
        RecyclerView classes = loaded(entryNilai, R.id.recycleview_mk);
        // Under the default year the lecturer has two classes. Row 0 reads as code - name, and as
        // SKS / class / participant count.
        assertEquals(2, classes.getAdapter().getItemCount());
        assertEquals("IF201 - Basis Data", text(classes, 0, R.id.tv_matkul));
        assertEquals("3 SKS / KELAS A / 3 PESERTA", text(classes, 0, R.id.tv_sks));

        // The spinner offers the eight years up to the clock's; the older class moves to its oldest.
        Spinner year = entryNilai.findViewById(R.id.s_thnakademik);
        year.setSelection(year.getCount() - 1);
        // The stored class with thnakademik 24252 is rewritten to the selected year's text with a
        // 2 appended. With semester position 1 chosen next, the search should then return only
        // that class.
        server.store.first("rs_kelas", "thnakademik", "24252").addProperty("thnakademik", year.getSelectedItem() + "2");
        ((Spinner) entryNilai.findViewById(R.id.s_semester)).setSelection(1);
        entryNilai.findViewById(R.id.buttonCari).performClick();
        // The count is polled until the search result replaces the two-row list with a single row.
        await(() -> ((RecyclerView) entryNilai.findViewById(R.id.recycleview_mk)).getAdapter().getItemCount() == 1);
        assertEquals("IF102 - Algoritma dan Struktur Data", text(laidOut(entryNilai.findViewById(R.id.recycleview_mk)), 0, R.id.tv_matkul));
    }

    @Test
    public void gradeEnteredIsStoredAndShown() {
        EntryNilaiPeserta peserta = openClass(0);
        RecyclerView list = loaded(peserta, R.id.recycleview_nilai_peserta);
        assertEquals("2301002", text(list, 1, R.id.tv_nimmhs));
        assertEquals("-", text(list, 1, R.id.btn_nilai));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_nilai).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 1 in the grade dialog stores AB, as the row shows afterwards.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Nilai 2301002 berhasil disimpan".equals(dialogMessage()));
        // The negative button closes the success message. The list is then re-read until it shows
        // the new grade.
        button(DialogInterface.BUTTON_NEGATIVE);
        await(() -> "AB".equals(text(laidOut(peserta.findViewById(R.id.recycleview_nilai_peserta)), 1, R.id.btn_nilai)));
        // The row also shows who entered the grade.
        assertEquals("Dr. Andi Wijaya, M.Kom.", text(laidOut(peserta.findViewById(R.id.recycleview_nilai_peserta)), 1, R.id.tv_penginput));
    }

    @Test
    public void closedClassRefusesAGradeChange() {
        // Row 1 is a closed class, so tapping a grade shows only the refusal.
        EntryNilaiPeserta peserta = openClass(1);
        RecyclerView list = loaded(peserta, R.id.recycleview_nilai_peserta);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_nilai).performClick();
        assertEquals("Tidak Bisa Merubah Nilai", dialogMessage());
    }

    @Test
    public void templateOfTheClassIsDownloaded() throws Exception {
        EntryNilaiPeserta peserta = openClass(0);
        loaded(peserta, R.id.recycleview_nilai_peserta);
        // The template screen opens from the options menu item R.id.file.
        shadowOf(peserta).clickMenuItem(R.id.file);
        EntryNilaiDetail detail = follow(peserta, EntryNilaiDetail.class);
        detail.findViewById(R.id.buttonDownload).performClick();
        await(() -> "Berhasil di Download".equals(dialogMessage()));

        // The download is saved in the public Downloads folder under Lecturer, and its name is
        // built from the class letter and the course name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lecturer/format_nilai_A_basis_data.xlsx");
        List<String[]> rows = RencanaStudi.readXlsx(Files.readAllBytes(file.toPath()));
        // The file has four rows: a header and the class's three participants, each with NIM,
        // name, study program and current grade.
        assertEquals(4, rows.size());
        assertArrayEquals(new String[]{"2301001", "Ahmad Fauzi", "Teknik Informatika", "B"}, rows.get(1));
    }

    @Test
    public void uploadedGradesAreStoredAndShown() throws Exception {
        EntryNilaiPeserta peserta = openClass(0);
        loaded(peserta, R.id.recycleview_nilai_peserta);
        peserta.findViewById(R.id.buttonUp).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UploadFragmentDialog upload = null;
        // The upload dialog is taken as the last UploadFragmentDialog among the activity's
        // fragments, once idling has let the fragment transaction commit.
        for (Fragment fragment : peserta.getSupportFragmentManager().getFragments()) {
            upload = fragment instanceof UploadFragmentDialog ? (UploadFragmentDialog) fragment : upload;
        }
        File filled = new File(peserta.getCacheDir(), "nilai_basis_data.xlsx");
        // The filled sheet grades two of the three students and keeps the template's header.
        Files.write(filled.toPath(), RencanaStudi.xlsx(Arrays.asList(
                new String[]{"NIM", "NAMA", "PROGRAM STUDI", "NILAI"},
                new String[]{"2301002", "Bunga Lestari", "Teknik Informatika", "A"},
                new String[]{"2301003", "Citra Maharani", "Teknik Informatika", "BC"})));

        // An upload with no file chosen fails; the next one, with the file, still goes through.
        upload.getView().findViewById(R.id.buttonUpload).performClick();
        await(() -> "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.".equals(dialogMessage()));
        button(DialogInterface.BUTTON_NEGATIVE);

        upload.getView().findViewById(R.id.buttonPilihFile).performClick();
        // Choosing a file starts a picker. Its result is returned with the file's Uri, and the
        // label then shows the file name.
        Intent pick = shadowOf(peserta).getNextStartedActivity();
        shadowOf(peserta).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(filled)));
        assertEquals("nilai_basis_data.xlsx", ((TextView) upload.getView().findViewById(R.id.file_label)).getText().toString());
        upload.getView().findViewById(R.id.buttonUpload).performClick();
        // The two data rows give the count of two in the message.
        await(() -> "2 nilai berhasil diupload".equals(dialogMessage()));
        button(DialogInterface.BUTTON_POSITIVE);

        // Rows 1 and 2 should then show A and BC; row 2 is awaited while the list reloads.
        await(() -> "BC".equals(text(laidOut(peserta.findViewById(R.id.recycleview_nilai_peserta)), 2, R.id.btn_nilai)));
        assertEquals("A", text(laidOut(peserta.findViewById(R.id.recycleview_nilai_peserta)), 1, R.id.btn_nilai));
    }
}
