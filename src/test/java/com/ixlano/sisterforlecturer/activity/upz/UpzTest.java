/*
 * Tests the zakat form, opened from the ninth home tile through the more-menu sheet, and its
 * transaction history. openUpz waits until the form's payment options are present before
 * returning, and history waits for the history list's adapter. Some tests change the default
 * Locale to check amount formatting. restoreLocale then puts back the value captured when the test
 * instance was created, so later tests are unaffected. Dialog buttons are pressed through button,
 * which idles the main looper so the click's follow-up work runs before the next check.
 */
package com.ixlano.sisterforlecturer.activity.upz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class UpzTest extends BackendTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private UPZ openUpz() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(8).itemView.performClick();
        // The more-menu is a dialog fragment tagged Constraints, and its fourth entry opens the
        // zakat form.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("Constraints") != null);
        DialogFragment more = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Constraints");
        laidOut(more.getDialog().findViewById(R.id.more_menu)).findViewHolderForAdapterPosition(3).itemView.performClick();
        UPZ upz = follow(home, UPZ.class);
        // A child in ll_radiobutton is the sign that the form's payment options have arrived.
        await(() -> ((LinearLayout) upz.findViewById(R.id.ll_radiobutton)).getChildCount() > 0);
        return upz;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView history(RiwayatTransaksi riwayat) {
        RecyclerView list = riwayat.findViewById(R.id.rc_riwayat);
        await(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    @Test
    public void formFromTheSalaryIsSubmittedAndShowsInTheHistory() {
        // The amount is grouped and cut at its decimal comma as on an Indonesian phone.
        Locale.setDefault(new Locale("in", "ID"));
        UPZ upz = openUpz();
        // With the in-ID locale, thousands are grouped with dots and decimals follow a comma:
        // 12000000 shows as Rp. 12.000.000,00.
        assertEquals("Rp. 12.000.000,00", text(upz.getWindow().getDecorView(), R.id.tv_penghasilan_kotor_bln));
        assertEquals("Rp. 300.000,00", text(upz.getWindow().getDecorView(), R.id.tv_jumlah_bayar));
        EditText nominal = upz.findViewById(R.id.et_input_nominal);

        nominal.setText("12500000");
        // 12,500,000 is above the 12,000,000 gross income, so the field gets the error as soon as
        // the text is set.
        assertEquals("Nominal tidak boleh melebihi Penghasilan Kotor", String.valueOf(nominal.getError()));
        nominal.setText("");
        ((CheckBox) upz.findViewById(R.id.cb_pertanyaan)).setChecked(true);
        upz.findViewById(R.id.button_bayar).performClick();
        // Submitting with the amount field empty is refused with this message.
        assertTrue(dialogMessage().startsWith("Anda belum mencentang pertanyaan kesanggupan membayar"));
        ShadowDialog.getLatestDialog().dismiss();

        nominal.setText("300000");
        // The field reformats its own text as currency in the locale: 300000 becomes Rp300.000,00,
        // without the space the labels use.
        assertEquals("Rp300.000,00", nominal.getText().toString());
        RadioGroup options = (RadioGroup) ((LinearLayout) upz.findViewById(R.id.ll_radiobutton)).getChildAt(0);
        // check(2) selects the option with view id 2 in the first RadioGroup, which the history
        // later names Per Bulan (Dalam 1 tahun).
        options.check(2);
        ((CheckBox) upz.findViewById(R.id.cb_pertanyaan)).setChecked(true);
        upz.findViewById(R.id.button_bayar).performClick();
        assertTrue(dialogMessage().contains("Nominal Rp300.000,00"));
        button(DialogInterface.BUTTON_POSITIVE);
        // The saved message shows the raw amount 300000, not the formatted one.
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Zakat Maal sebesar Rp. 300000 berhasil disimpan"));
        button(DialogInterface.BUTTON_POSITIVE);

        // Confirming the saved message leads to the history screen, where the new entry is row 0.
        RiwayatTransaksi riwayat = follow(upz, RiwayatTransaksi.class);
        View newest = history(riwayat).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Zakat Maal (Per Bulan (Dalam 1 tahun))", text(newest, R.id.tv_jenis_upz));
        assertEquals("Rp. 300.000,00", text(newest, R.id.tv_nominal_zakat));
        assertEquals("Belum Terbayar", text(newest, R.id.tv_status_bayar));
    }

    @Test
    public void amountAboveTheIncomeIsFlaggedWithEnglishSeparators() {
        EditText nominal = openUpz().findViewById(R.id.et_input_nominal);
        nominal.setText("1250000");
        // Without setting the locale, the field formats with English separators: Rp1,250,000.00.
        assertEquals("Rp1,250,000.00", nominal.getText().toString());
        // One more digit typed before the decimals.
        nominal.getText().insert(nominal.length() - 3, "0");
        assertEquals("Nominal tidak boleh melebihi Penghasilan Kotor", String.valueOf(nominal.getError()));
    }

    private RiwayatTransaksi openHistory() {
        UPZ upz = openUpz();
        upz.findViewById(R.id.tv_riwayat).performClick();
        return follow(upz, RiwayatTransaksi.class);
    }

    @Test
    public void historyShowsTheZakatSubmissions() {
        RecyclerView list = history(openHistory());
        assertEquals(2, list.getAdapter().getItemCount());
        View unpaid = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Zakat Maal (Sekali bayar)", text(unpaid, R.id.tv_jenis_upz));
        assertEquals("Pemotongan: Desember 2026", text(unpaid, R.id.tv_bulan_pemotongan));
        assertEquals("Belum Terbayar", text(unpaid, R.id.tv_status_bayar));
        View paid = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Zakat Maal (Per Bulan (Dalam 1 tahun))", text(paid, R.id.tv_jenis_upz));
        assertEquals("Sudah Terbayar", text(paid, R.id.tv_status_bayar));
    }

    @Test
    public void cancellingMarksTheSubmissionInTheHistory() {
        RiwayatTransaksi riwayat = openHistory();
        RecyclerView list = history(riwayat);
        // image_dibatalkan, the cancelled mark, starts hidden on the unpaid row.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_dibatalkan).getVisibility());
        RecyclerView.Adapter<?> before = list.getAdapter();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // A cancel replaces the list's adapter, so the test waits for a new adapter rather than a
        // changed row.
        await(() -> list.getAdapter() != before);
        assertEquals(View.VISIBLE, laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_dibatalkan).getVisibility());
        // The store records the cancel as stspembatalan 2 on the transaction whose bulan is
        // 202612, the row shown as Desember 2026.
        assertEquals("2", server.store.first("upz_transaksi", "bulan", "202612").get("stspembatalan").getAsString());
    }

    @Test
    public void paidSubmissionIsNotCancelled() {
        RecyclerView list = history(openHistory());
        // Row 1 is the paid entry; confirming the cancel brings up the refusal instead.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> "Transaksi sudah terbayar dan tidak dapat dibatalkan".equals(dialogMessage()));
    }

    @Test
    public void infoOpensTheInformationSheet() {
        UPZ upz = openUpz();
        upz.findViewById(R.id.tv_info).performClick();
        // The form's own fragment manager also uses the Constraints tag, so the await checks the
        // fragment's type as well.
        await(() -> upz.getSupportFragmentManager().findFragmentByTag("Constraints") instanceof InfoSheetDialog);
        DialogFragment info = (DialogFragment) upz.getSupportFragmentManager().findFragmentByTag("Constraints");
        assertTrue(info.getDialog().isShowing());
        View sheet = info.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet is expected to open fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
    }
}
