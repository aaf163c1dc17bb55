/*
 * Covers the password login path and what follows it. The launcher shows the login form, a right
 * password opens home with the user's name and NIP, and a wrong one leaves the server's message on
 * Login. A stored session skips Login, and each home tile starts its own screen or the More sheet.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.bimbingan.Bimbingan;
import com.ixlano.sisterforlecturer.activity.akademik.monitoring.Monitoring;
import com.ixlano.sisterforlecturer.activity.akademik.perwalian.Perwalian;
import com.ixlano.sisterforlecturer.activity.helpdesk.HelpDesk;
import com.ixlano.sisterforlecturer.activity.perkuliahan.gantijadwal.GantiJadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.Jadwal;
import com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran.Kehadiran;
import com.ixlano.sisterforlecturer.activity.rencana_studi.entry.EntryNilai;
import com.ixlano.sisterforlecturer.main.home.MainActivity;
import com.ixlano.sisterforlecturer.menu.BottomSheetMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends BackendTest {

    @Test
    public void launcherShowsLoginFields() throws Exception {
        Login login = (Login) launch();
        assertTrue(login.findViewById(R.id.et_username).isShown());
        assertTrue(login.findViewById(R.id.et_password).isShown());
        assertTrue(login.findViewById(R.id.button_login).isShown());
    }

    @Test
    public void rightPasswordOpensHomeWithTheSession() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        assertEquals("Dr. Andi Wijaya, M.Kom.", ((TextView) home.findViewById(R.id.tv_nama_home)).getText().toString());
        assertEquals(DOSEN, ((TextView) home.findViewById(R.id.tv_nip_home)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_username, DOSEN);
        type(login, R.id.et_password, "salah");
        login.findViewById(R.id.button_login).performClick();
        await(() -> "Username atau password salah".equals(dialogMessage()));
        // Login does not finish after a refusal; the server's message is the only outcome.
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedSessionGoesStraightHome() {
        login(DOSEN, DOSEN_PASSWORD);
        // A second Login built after a successful login finishes at once and hands over to home,
        // so the stored session alone is enough to skip the form.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachHomeTileStartsItsScreen() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        RecyclerView menu = laidOut(home.findViewById(R.id.rc_menu));
        // Tiles 0 to 7 in adapter order: screens[i] is the screen expected from tile i.
        Class<?>[] screens = {Jadwal.class, Kehadiran.class, EntryNilai.class, GantiJadwal.class, Perwalian.class,
                Bimbingan.class, HelpDesk.class, Monitoring.class};
        for (int i = 0; i < screens.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Tile 8 starts no activity but a bottom sheet under the tag "Constraints"; idling the
        // main looper lets the fragment transaction run before the lookup.
        menu.findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Constraints") instanceof BottomSheetMenu);
    }
}
