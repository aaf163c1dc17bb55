/*
 * Submits the password change form three times on one screen: with a wrong old password, with a
 * mismatched confirmation, then with a valid change, each checked by its dialog message. It
 * finally clears the session and logs in with the new password.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.gantipassword;

import android.content.Context;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GantiPasswordTest extends BackendTest {

    private void submit(GantiPassword screen, String lama, String baru, String konfirmasi, String expected) {
        type(screen, R.id.editTextPwdLama, lama);
        type(screen, R.id.editTextPwdBaru, baru);
        type(screen, R.id.editTextPwdBaruKonf, konfirmasi);
        screen.findViewById(R.id.buttonGanti).performClick();
        await(() -> expected.equals(dialogMessage()));
        // The dialog is dismissed, so each submit starts with no dialog on screen.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void wrongOldPasswordAndMismatchAreRefusedThenTheNewPasswordLogsIn() {
        login(DOSEN, DOSEN_PASSWORD);
        GantiPassword screen = Robolectric.buildActivity(GantiPassword.class).setup().get();
        submit(screen, "salah", "Baru123!x", "Baru123!x", "Password lama salah");
        submit(screen, DOSEN_PASSWORD, "Baru123!x", "Lain123!x", "Konfirmasi password baru tidak sama");
        submit(screen, DOSEN_PASSWORD, "Baru123!x", "Baru123!x",
                "Password berhasil diganti, gunakan password baru saat login berikutnya");

        // Clearing the shared preferences ends the session, so the login below has to pass with
        // the new password.
        screen.getSharedPreferences(SessionManager.my_shared_preferences, Context.MODE_PRIVATE).edit().clear().commit();
        login(DOSEN, "Baru123!x");
    }
}
