/*
 * Exercises the logbook screens end to end against the test backend: listing entries, writing a
 * new plan in the rich-text editor, adding a result with an attached file and downloading it back,
 * editing plan and extra task, and deleting results. openLogBook and openDetail are the shared
 * entry points, and each waits for its RecyclerView adapter before returning. openDetail builds
 * DetailLogBook through an ActivityController, so a test can pause and resume it. Each test checks
 * both what the screen shows and, through server.store, what rows the backend holds.
 */
package com.ixlano.sisterforlecturer.activity.akademik.logbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.irshulx.Editor;
import com.google.gson.JsonObject;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.Screens;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

public class LogBookTest extends BackendTest {

    /** From the app's start to the logbook list, loaded. */
    private LogBook openLogBook() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        Screens.more(home, 0);
        LogBook logBook = follow(home, LogBook.class);
        RecyclerView list = logBook.findViewById(R.id.recyclerViewLogbook);
        await(() -> list.getAdapter() != null);
        return logBook;
    }

    /** The logbook list, then the detail of its newest day, with its results loaded. */
    private ActivityController<DetailLogBook> openDetail() {
        LogBook logBook = openLogBook();
        // laidOut comes before asking for a view holder, because findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out; the entry at position 0 is the one
        // whose results the tests read as hasilOf("2").
        laidOut(logBook.findViewById(R.id.recyclerViewLogbook)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is built from the intent the list started rather than through follow, so the
        // controller is kept and a test can drive its lifecycle later.
        ActivityController<DetailLogBook> detail = Robolectric.buildActivity(DetailLogBook.class,
                shadowOf(logBook).getNextStartedActivity()).setup();
        // results() lays the list out on every call, so callers get view holders for whatever the
        // adapter currently holds.
        await(() -> results(detail.get()).getAdapter() != null);
        return detail;
    }

    private static RecyclerView results(DetailLogBook detail) {
        return laidOut(detail.findViewById(R.id.recyclerViewHasil));
    }

    /**
     * Reads the result rows stored for one logbook id straight from the backend, whatever the
     * screen currently shows.
     */
    private List<JsonObject> hasilOf(String idlogbook) {
        return server.store.where("akd_hasil", "idlogbook", idlogbook);
    }

    @Test
    public void planWrittenInTheEditorIsSavedAndListed() {
        LogBook logBook = openLogBook();
        RecyclerView list = logBook.findViewById(R.id.recyclerViewLogbook);
        // Two entries exist at the start; the save below should bring the list to three.
        assertEquals(2, list.getAdapter().getItemCount());

        logBook.findViewById(R.id.floatingAdd).performClick();
        Editor editor = logBook.findViewById(R.id.editor);
        ((EditText) editor.getChildAt(0)).setText("Menyiapkan materi kuliah");
        // Bold is applied after the text is typed, and the last assertion expects the stored
        // markup to wrap that text in b inside p.
        logBook.findViewById(R.id.action_bold).performClick();
        logBook.findViewById(R.id.button_simpan).performClick();
        await(() -> "Logbook berhasil dibuat".equals(dialogMessage()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);

        // The list grows to 3 entries while the new record's idlogbook is 4, so the store lookup
        // below goes by that id, not by list position.
        await(() -> list.getAdapter().getItemCount() == 3);
        // trim drops the whitespace around the text rendered from the stored HTML.
        assertEquals("Menyiapkan materi kuliah", Screens.rowText(list, 0, R.id.tv_pekerjaan).trim());
        assertEquals("Belum di nilai", Screens.rowText(list, 0, R.id.tv_penilaian));
        assertEquals("<p><b>Menyiapkan materi kuliah</b></p>",
                server.store.where("akd_logbook", "idlogbook", "4").get(0).get("pekerjaan").getAsString());
    }

    @Test
    public void resultWithAFileIsUploadedAndItsFileDownloadsBack() throws Exception {
        // Shared storage as on a phone: Download lies under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Both permissions and a GPS fix are in place before any screen opens, so the flow below
        // does not stop at a permission request or at a missing location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.95);
        fix.setLongitude(112.61);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .simulateLocation(fix);
        ActivityController<DetailLogBook> controller = openDetail();
        DetailLogBook detail = controller.get();
        // Logbook 2 starts with two stored results; one more is added below, giving three.
        assertEquals(2, results(detail).getAdapter().getItemCount());

        detail.findViewById(R.id.textViewTambahHasil).performClick();
        HasilActivity hasil = follow(detail, HasilActivity.class);
        // Two rows are filled and saved on the form, then the second one at position 1 is removed
        // with its delete button, so only the first row, with the intended text, is sent.
        type(hasil, R.id.editTextTextKeterangan, "Rekap presensi kelas TI-2A");
        hasil.findViewById(R.id.textViewSimpan).performClick();
        type(hasil, R.id.editTextTextKeterangan, "salah ketik");
        hasil.findViewById(R.id.textViewSimpan).performClick();
        laidOut(hasil.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewHapus).performClick();
        // Attaching to the remaining row starts a picker, whose request is answered further down.
        laidOut(hasil.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewAddFile).performClick();

        // The file is written under Download first, because FileProvider.getUriForFile only maps
        // files that lie under the provider's configured paths.
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "rekap.pdf");
        picked.getParentFile().mkdirs();
        byte[] bytes = "%PDF-1.4 rekap presensi".getBytes();
        Files.write(picked.toPath(), bytes);
        Uri uri = FileProvider.getUriForFile(hasil, "com.ixlano.sisterforlecturer.fileprovider", picked);
        // The provider's file descriptor cannot pass on this JVM; the resolver hands the same bytes.
        shadowOf(hasil.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        // The request the attach click started is taken from the queue and answered with RESULT_OK
        // and the file's uri, as a document picker would answer.
        Intent pick = shadowOf(hasil).getNextStartedActivityForResult().intent;
        shadowOf(hasil).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        hasil.findViewById(R.id.textViewKirim).performClick();
        await(() -> "Hasil kerja berhasil disimpan".equals(dialogMessage()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(hasil.isFinishing());
        // Three results now belong to logbook 2, and the new one is last, at index 2.
        assertEquals(3, hasilOf("2").size());
        JsonObject stored = hasilOf("2").get(2);
        assertEquals("Rekap presensi kelas TI-2A", stored.get("hasil").getAsString());
        // stsupload holds the file's extension and file holds its bytes in Base64; decoding them
        // must give back exactly the bytes that were written.
        assertEquals("pdf", stored.get("stsupload").getAsString());
        assertArrayEquals(bytes, Base64.getDecoder().decode(stored.get("file").getAsString()));

        // Back on the detail, its list reloads and the new result's file downloads.
        controller.pause().resume();
        await(() -> results(detail).getAdapter().getItemCount() == 3);
        // Draining the started-activity queue leaves only the intent that the preview click below
        // starts, so the next read of the queue returns that one.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // what the screens started before (the file picker)
        }
        // The preview button of the third row, the result just added.
        results(detail).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textViewPreview).performClick();
        // The download finishes later, so peek waits for the chooser intent to appear without
        // taking it off the queue.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The expected file name carries the logbook id 2 and the pdf extension that stsupload
        // held.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Bukti_2_15-12-2026.pdf");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        // The file is offered through a chooser whose title names the saved file.
        assertEquals(Intent.ACTION_CHOOSER, viewer.getAction());
        assertEquals("Buka File Bukti_2_15-12-2026.pdf", viewer.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }

    @Test
    public void planAndExtraTaskSavedInTurnBothStay() {
        // Plan and extra task are saved with separate buttons on the same detail; the test checks
        // that the second save does not overwrite the first.
        DetailLogBook detail = openDetail().get();
        detail.findViewById(R.id.textViewRencanaEdit).performClick();
        type(detail, R.id.editTextRencana, "Menyusun soal UAS");
        detail.findViewById(R.id.textViewSimpanPekerjaan).performClick();
        await(() -> "Logbook berhasil diubah".equals(dialogMessage()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        detail.findViewById(R.id.textViewEditTambahan).performClick();
        type(detail, R.id.edittTextTambahan, "Rapat prodi");
        detail.findViewById(R.id.textViewSimpanTambahan).performClick();
        // No dialog is awaited after the extra-task save, so the test waits on the stored field
        // instead.
        JsonObject stored = server.store.first("akd_logbook", "idlogbook", "2");
        await(() -> "Rapat prodi".equals(stored.get("tambahan").getAsString()));
        // The plan has to survive both in storage and in its edit field after the extra task is
        // saved.
        assertEquals("Menyusun soal UAS", stored.get("pekerjaan").getAsString());
        assertEquals("Menyusun soal UAS", ((EditText) detail.findViewById(R.id.editTextRencana)).getText().toString());
    }

    @Test
    public void deletedResultLeavesTheDetail() {
        // Logbook 2 begins with two results; deleting the one at position 1 leaves one, both in
        // the list and in the store.
        DetailLogBook detail = openDetail().get();
        results(detail).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewHapus).performClick();
        await(() -> "Hasil kerja berhasil dihapus".equals(dialogMessage()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        await(() -> results(detail).getAdapter().getItemCount() == 1);
        assertEquals(1, hasilOf("2").size());

        // With the last one gone, the edit button has no results to open.
        results(detail).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewHapus).performClick();
        await(() -> "Hasil kerja berhasil dihapus".equals(dialogMessage()));
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        // With no results left, the no-data view is shown in place of the list.
        await(() -> detail.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        // Empties the started-activity queue, so the assertion below sees only what the edit click
        // starts.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // what the screen started before (its permission request)
        }
        detail.findViewById(R.id.textViewEditHasil).performClick();
        // null means the edit click started no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
