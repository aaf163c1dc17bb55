/*
 * Checks that the home screen offers an update only when the remote config version differs from
 * the app's version. The test supplies the remote values as a properties file whose path it puts
 * in the firebase.remoteconfig.file system property, and clearRemoteConfig removes that property
 * afterwards.
 */
package com.ixlano.sisterforlecturer.config.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class UpdateManagerTest extends BackendTest {
    private static final String URL = "http://localhost/sfl-3.6.apk";

    @After
    public void clearRemoteConfig() {
        System.clearProperty("firebase.remoteconfig.file");
    }

    @Test
    public void homeOffersTheRemoteVersionOnlyWhenItDiffers() throws Exception {
        File config = File.createTempFile("remoteconfig", ".properties");
        config.deleteOnExit();
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        Files.write(config.toPath(), ("is_update_sfl_android=true\nversion_sfl_android=3.6\n"
                + "update_url_sfl_android=" + URL + "\n").getBytes());
        MainActivity main = login(DOSEN, DOSEN_PASSWORD);
        // The update dialog can appear after login returns, so its message is awaited.
        await(() -> dialogMessage() != null);
        assertEquals("Versi baru tersedia, silakan perbarui aplikasi.", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Accepting the offer opens the configured URL.
        assertEquals(URL, shadowOf(main).getNextStartedActivity().getDataString());

        // 3.5 matches the app's version, so no update should be offered this time.
        Files.write(config.toPath(), ("is_update_sfl_android=true\nversion_sfl_android=3.5\n"
                + "update_url_sfl_android=" + URL + "\n").getBytes());
        Robolectric.buildActivity(MainActivity.class).setup();
        Dispatcher dispatcher = ((OkHttpClient) Network.autentikasi().callFactory()).dispatcher();
        // An absent dialog cannot be waited for, so the test waits until the auth client has no
        // running calls before checking.
        await(() -> dispatcher.runningCallsCount() == 0);
        assertNull(dialogMessage());
    }
}
