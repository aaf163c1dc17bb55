/*
 * Exercises Telegram linking for an account that has none. Logging in as that user leads to the
 * Telegram screen, where an ID is checked and a verification code read back from the server's
 * outbox is entered; later the link is removed. A taken ID and a wrong code each leave the
 * server's message with the screen still open.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.autentikasi.login.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TelegramTest extends BackendTest {
    /**
     * Account used by both tests; it logs in with the password typed in loginWithoutTelegram.
     */
    private static final String SITI = "198703152012122002";

    /** Logs in a user with no Telegram link, which LoginHandler sends to the Telegram screen. */
    private Telegram loginWithoutTelegram() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_username, SITI);
        type(login, R.id.et_password, "dosen456");
        login.findViewById(R.id.button_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so follow can still take it once the
        // wait sees a started screen.
        await(() -> shadowOf(login).peekNextStartedActivity().getComponent() != null);
        return follow(login, Telegram.class);
    }

    /**
     * The code is the last space-separated word of the newest outbox message, so a message ending
     * in " 482913" gives "482913".
     */
    private String sentCode() {
        JsonArray outbox = server.store.table("account_telegram_outbox");
        String pesan = outbox.get(outbox.size() - 1).getAsJsonObject().get("pesan").getAsString();
        return pesan.substring(pesan.lastIndexOf(' ') + 1);
    }

    @Test
    public void linkThenUnlink() {
        Telegram telegram = loginWithoutTelegram();
        type(telegram, R.id.et_idtelegram, "5550001111");
        telegram.findViewById(R.id.bt_cek).performClick();
        // The code field turns visible once the ID is accepted, and the same bt_cek button then
        // submits the code.
        await(() -> telegram.findViewById(R.id.et_kdverifikas).getVisibility() == View.VISIBLE);
        type(telegram, R.id.et_kdverifikas, sentCode());
        telegram.findViewById(R.id.bt_cek).performClick();
        await(telegram::isFinishing);
        follow(telegram, Login.class);

        // Logging in again and building Telegram directly shows the delete button for the
        // now-linked account.
        login(SITI, "dosen456");
        Telegram linked = Robolectric.buildActivity(Telegram.class).setup().get();
        assertEquals(View.VISIBLE, linked.findViewById(R.id.bt_hapus).getVisibility());
        linked.findViewById(R.id.bt_hapus).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(linked::isFinishing);
        follow(linked, Login.class);
        // Unlinking leaves the user's idtelegram stored as an empty string.
        assertEquals("", server.store.first("users", "username", SITI).get("idtelegram").getAsString());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        Telegram telegram = loginWithoutTelegram();
        type(telegram, R.id.et_idtelegram, "5123456789");
        telegram.findViewById(R.id.bt_cek).performClick();
        await(() -> "ID Telegram sudah terdaftar pada akun lain".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        type(telegram, R.id.et_idtelegram, "5550001111");
        telegram.findViewById(R.id.bt_cek).performClick();
        await(() -> telegram.findViewById(R.id.et_kdverifikas).getVisibility() == View.VISIBLE);
        // Types a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(telegram, R.id.et_kdverifikas, "000000".equals(sentCode()) ? "111111" : "000000");
        telegram.findViewById(R.id.bt_cek).performClick();
        await(() -> "Kode verifikasi salah".equals(dialogMessage()));
        assertFalse(telegram.isFinishing());
    }
}
