package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends BackendTest {

    @Test
    public void launcherShowsLoginFields() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertNotNull(login.findViewById(R.id.et_username));
        assertNotNull(login.findViewById(R.id.et_password));
        assertNotNull(login.findViewById(R.id.button_login));
    }

    @Test
    public void rightPasswordOpensHomeWithTheSession() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        assertEquals("Dr. Andi Wijaya, M.Kom.", ((TextView) home.findViewById(R.id.tv_nama_home)).getText().toString());
    }
}
