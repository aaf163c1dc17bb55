/*
 * Runs the e-signature scan from the home More sheet. The helper prepares storage and a
 * content-URI stream so a downloaded PDF can be read under Robolectric, then opens the E-Signature
 * entry, scans a generated QR picture and confirms the dialog. A known code ends in a
 * ViewESignature fragment showing the PDF and its signing details, while an unknown code leaves
 * the server's message.
 */
package com.ixlano.sisterforlecturer.activity.esignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.qrHelper.QrPicture;
import com.ixlano.sisterforlecturer.main.home.MainActivity;
import com.ixlano.sisterforlecturer.menu.BottomSheetMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ESignatureTest extends BackendTest {

    /** From the home screen's More sheet to the e-signature screen, and a scan confirmed there. */
    private ESignature scanDocument(String text) throws Exception {
        // Writing to external storage needs this permission granted before the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric puts the public folders and the storage root in different places; a phone does not.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // The file provider's stream can't be closed on this JVM (java.io is not opened to
        // Robolectric), so the viewer reads the downloaded file under the provider's address directly.
        File pdf = new File(downloads, "temporary_pdf_file.pdf");
        // The registered supplier opens the file fresh on each read; a missing file surfaces as an
        // IllegalStateException, since the lambda cannot throw the checked exception.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://com.ixlano.sisterforlecturer.fileprovider/download/temporary_pdf_file.pdf"), () -> {
                    try {
                        return new FileInputStream(pdf);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomSheetMenu sheet = (BottomSheetMenu) home.getSupportFragmentManager().findFragmentByTag("Constraints");
        RecyclerView more = laidOut(sheet.getDialog().findViewById(R.id.more_menu));
        // The entry is found by its label rather than by position; every row whose label matches
        // is clicked, and the sheet's list is laid out first so each row has a holder.
        for (int i = 0; i < more.getAdapter().getItemCount(); i++) {
            View item = more.findViewHolderForAdapterPosition(i).itemView;
            if ("E-Signature".equals(((TextView) item.findViewById(R.id.label_menu)).getText().toString())) {
                item.performClick();
            }
        }
        ESignature esign = follow(home, ESignature.class);
        esign.findViewById(R.id.scan_esign).performClick();
        QrPicture.scan(esign, QrPicture.of(text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        return esign;
    }

    @Test
    public void scannedDocumentShowsItsSignatureAndPdf() throws Exception {
        ESignature esign = scanDocument("SLIMS-SIGN/ESG-2025-0112");
        // The fragment can be found before its view is created, so both are awaited before the
        // view is read.
        await(() -> esign.getSupportFragmentManager().findFragmentByTag("ViewESignature") != null
                && esign.getSupportFragmentManager().findFragmentByTag("ViewESignature").getView() != null);
        View view = esign.getSupportFragmentManager().findFragmentByTag("ViewESignature").getView();
        PDFView pdf = view.findViewById(R.id.pdfView);
        // Document metadata is null until the PDF has loaded, so its title can be checked only
        // after this wait.
        await(() -> pdf.getDocumentMeta() != null);
        assertEquals("SK Pembimbing Skripsi 2025", pdf.getDocumentMeta().getTitle());
        assertEquals("VERIFIED", text(view, R.id.tv_status_verifikasi));
        assertEquals("112/UN/KP/2025", text(view, R.id.label_nomor));
        assertEquals("Prof. Dr. Hendra Kusuma, M.Sc.", text(view, R.id.label_penandatangan));
        // tv_not_file stays hidden when a file is shown.
        assertEquals(View.GONE, view.findViewById(R.id.tv_not_file).getVisibility());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() throws Exception {
        ESignature esign = scanDocument("SLIMS-SIGN/ESG-1999-0000");
        await(() -> "Dokumen tidak ditemukan atau belum ditandatangani secara elektronik".equals(dialogMessage()));
        assertNotNull(esign);
    }

    /**
     * Shortens each read of a fragment field's TextView to a single call.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
