/*
 * Logs in as DOSEN, opens the settings screen from the home button and checks four of its seven
 * entries by position: position 2 opens the privacy link, 4 the Telegram screen, 5 the password
 * screen, and 6 logs out. After the logout click the test expects the screen to finish and Login
 * to open, the server to forget the token and the session to be gone.
 */
package com.ixlano.sisterforlecturer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.autentikasi.gantipassword.GantiPassword;
import com.ixlano.sisterforlecturer.activity.autentikasi.login.Login;
import com.ixlano.sisterforlecturer.activity.autentikasi.telegram.Telegram;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;

public class SettingTest extends BackendTest {

    @Test
    public void eachEntryDoesWhatItsIdMeans() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        home.findViewById(R.id.button_settings).performClick();
        Setting setting = follow(home, Setting.class);
        // The list has to be laid out first, because findViewHolderForAdapterPosition gives null
        // for positions that are not yet bound to a view.
        RecyclerView list = laidOut(setting.findViewById(R.id.rc_setting));
        assertEquals(7, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later click is
        // checked against its own intent and not an earlier one.
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(setting.getString(R.string.url_kebijakan_privasi), privacy.getDataString());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(Telegram.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(GantiPassword.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // The token is read before the logout click, since that click is expected to end the
        // session. The stored value carries a "Bearer " prefix, and the server lookup is given the
        // token without it.
        String token = new SessionManager(setting).getToken().substring("Bearer ".length());
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The test waits until the screen is finishing before it looks for the Login activity it
        // started.
        await(setting::isFinishing);
        follow(setting, Login.class);
        assertNull(server.userForToken(token));
        assertFalse(new SessionManager(setting).isSession());
    }
}
