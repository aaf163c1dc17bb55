package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.qrHelper.QrPicture;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginQrTest extends BackendTest {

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
    }

    @Test
    public void unknownIdOrPictureWithoutCodeIsRefused() throws Exception {
        Login login = scanAtLogin("QR-TIDAK-ADA");
        await(() -> "QR Code tidak terdaftar".equals(dialogMessage()));
        assertFalse(login.isFinishing());

        Login blank = scanAtLogin(null);
        assertEquals("Tidak ada QR Code pada gambar", ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());
    }
}
