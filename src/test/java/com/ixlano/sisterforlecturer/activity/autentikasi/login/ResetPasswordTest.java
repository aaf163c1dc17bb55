/*
 * Follows a password reset from the Login sheet to a fresh login: the NIP is submitted, then the
 * new password is read back from the last Telegram outbox message and used to sign in.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetPasswordTest extends BackendTest {

    @Test
    public void newPasswordGoesToTelegramAndLogsIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.button_forgot_pwd).performClick();
        // The sheet is a fragment shown through a transaction; idling the main looper commits it,
        // so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((ResetPassword) login.getSupportFragmentManager().findFragmentByTag("Constraints")).getDialog();
        ((EditText) sheet.findViewById(R.id.et_nip)).setText(DOSEN);
        sheet.findViewById(R.id.button_lupa_password).performClick();
        await(() -> "Password baru telah dikirim ke Telegram Anda".equals(dialogMessage()));

        JsonArray outbox = server.store.table("account_telegram_outbox");
        // The new password is taken as the last space-separated word of the newest outbox message.
        String pesan = outbox.get(outbox.size() - 1).getAsJsonObject().get("pesan").getAsString();
        login(DOSEN, pesan.substring(pesan.lastIndexOf(' ') + 1));
    }
}
