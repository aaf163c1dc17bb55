/*
 * Signs in, opens the More sheet from home tile 8 and picks its second entry, then checks that the
 * Kuota screen replaces its "-" placeholder with the server's usage text and a matching progress
 * value.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.kuota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;
import com.ixlano.sisterforlecturer.menu.BottomSheetMenu;

import org.junit.Test;

public class KuotaTest extends BackendTest {

    @Test
    public void moreSheetOpensTheQuotaOfTheUser() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(8).itemView.performClick();
        // Idling the main looper lets the sheet's fragment transaction run, so the lookup by the
        // "Constraints" tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetMenu sheet = (BottomSheetMenu) home.getSupportFragmentManager().findFragmentByTag("Constraints");
        RecyclerView more = laidOut(sheet.getDialog().findViewById(R.id.more_menu));
        more.findViewHolderForAdapterPosition(1).itemView.performClick();

        Kuota kuota = follow(home, Kuota.class);
        TextView text = kuota.findViewById(R.id.textViewKuota);
        // The text starts as "-" and changes once the request answers, so asserting before this
        // wait would read the placeholder.
        await(() -> !text.getText().toString().equals("-"));
        assertEquals("12.6 GB dari 30 GB", text.getText().toString());
        // 42 is 12.6 out of 30 as a whole percentage: 12.6 / 30 = 0.42.
        assertEquals(42, ((ProgressBar) kuota.findViewById(R.id.progressDown)).getProgress());
    }
}
