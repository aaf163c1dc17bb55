/*
 * Checks that the home screen shows no release dialog while the stored release is current, and
 * shows one built from the release row once that row is replaced by a newer one.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class CekVersiHandlerTest extends BackendTest {

    @Test
    public void homeTellsOfANewerReleaseOnlyWhenThereIsOne() {
        login(DOSEN, DOSEN_PASSWORD);
        Dispatcher dispatcher = ((OkHttpClient) Network.autentikasi().callFactory()).dispatcher();
        // Waiting for the authentication client's calls to drain lets the version check answer
        // first, so the null below means no dialog rather than one not shown yet.
        await(() -> dispatcher.runningCallsCount() == 0);
        assertNull(dialogMessage());

        JsonObject newer = new JsonObject();
        newer.addProperty("versi", "3.6");
        newer.addProperty("buildversi", 98);
        newer.addProperty("catatan", "Perbaikan notifikasi.");
        server.store.table("releases").set(0, newer);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> dialogMessage() != null);
        // The message joins the row's versi and catatan: "3.6" and "Perbaikan notifikasi." give
        // the text asserted here.
        assertEquals("Versi 3.6 telah tersedia. Perbaikan notifikasi.", dialogMessage());
    }
}
