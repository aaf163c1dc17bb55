/*
 * Drives the QR login path: each scenario builds a fresh Login screen, taps its QR button and
 * feeds a generated picture through QrPicture.scan. A registered code opens home with the same
 * session a password login gives, while an unknown code or a picture with no code leaves the Login
 * screen open.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran.Kehadiran;
import com.ixlano.sisterforlecturer.config.qrHelper.QrPicture;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginQrTest extends BackendTest {

    /**
     * Returns the Login screen without waiting; callers await whatever outcome they expect, since
     * the lookup of a scanned code may answer later.
     */
    private Login scanAtLogin(String text) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.button_qr).performClick();
        QrPicture.scan(login, QrPicture.of(text));
        return login;
    }

    @Test
    public void qrCodeOfAnAccessIdLogsIn() throws Exception {
        Login login = scanAtLogin("QR-ANDI-7f3a9c");
        await(login::isFinishing);
        MainActivity home = follow(login, MainActivity.class);
        assertEquals("Dr. Andi Wijaya, M.Kom.", ((TextView) home.findViewById(R.id.tv_nama_home)).getText().toString());
        // The session holds the academic year, as after a password login: the Kehadiran tile lists its classes.
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView classes = follow(home, Kehadiran.class).findViewById(R.id.rc_kehadiran);
        await(() -> classes.getAdapter() != null);
        // The class count can only be 3 if the session holds the academic year.
        assertEquals(3, classes.getAdapter().getItemCount());
    }

    @Test
    public void unknownIdOrPictureWithoutCodeIsRefused() throws Exception {
        Login login = scanAtLogin("QR-TIDAK-ADA");
        await(() -> "QR Code tidak terdaftar".equals(dialogMessage()));
        assertFalse(login.isFinishing());

        // Passing null to QrPicture.of yields the picture the toast below refers to; that check
        // has no await, so the toast is up by the time scan returns.
        Login blank = scanAtLogin(null);
        assertEquals("Tidak ada QR Code pada gambar", ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());
    }
}
