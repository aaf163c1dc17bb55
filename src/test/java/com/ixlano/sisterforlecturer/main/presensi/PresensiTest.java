/*
 * Tests attendance (presensi) check-in against the backend through fingerprint, QR scan and QR
 * picture. It also covers the offline queue and the background position log. Play services cannot
 * run here, so the helpers write the position into the screen by reflection and hand it a
 * RecordingMap. A system property points the public-IP lookup at the test server before each test
 * and is cleared after each one. Each check-in path ends by confirming the attendance dialog and
 * then waiting for the result dialog and the stored rows.
 */
package com.ixlano.sisterforlecturer.main.presensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.perkuliahan.log_lokasi.MapsActivity;
import com.ixlano.sisterforlecturer.activity.perkuliahan.log_lokasi.MapsFragment;
import com.ixlano.sisterforlecturer.config.geo.GeoLocationServices;
import com.ixlano.sisterforlecturer.config.local.DataHelper;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;
import com.ixlano.sisterforlecturer.config.qrHelper.QrPicture;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

public class PresensiTest extends BackendTest {

    /**
     * Grants the location and camera permissions up front so that no permission prompt interrupts
     * the screen.
     */
    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        System.setProperty("sister.ip.lookup", server.url() + "presensi/ip");
    }

    @After
    public void clearLookup() {
        System.clearProperty("sister.ip.lookup");
    }

    private Presensi openPresensi() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavbar_home)).setSelectedItemId(R.id.nav_presensi);
        return follow(home, Presensi.class);
    }

    /**
     * Play services' fused location (the last known position) and map renderer can't run here:
     * the position is handed in as they would hand it, and the map is a RecordingMap.
     */
    private static RecordingMap mapReady(Presensi presensi, double lat, double lng) throws Exception {
        // Writes the screen's private currentLocation field with reflection, then hands over the
        // recording map and moves it to the same point.
        Field last = Presensi.class.getDeclaredField("currentLocation");
        last.setAccessible(true);
        last.set(presensi, location(lat, lng));
        RecordingMap map = new RecordingMap();
        presensi.onMapReady(map.map);
        map.moveTo(location(lat, lng));
        return map;
    }

    private Presensi openPresensiAt(double lat, double lng) throws Exception {
        Presensi presensi = openPresensi();
        mapReady(presensi, lat, lng);
        return presensi;
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(4.6f);
        return location;
    }

    /** Taps the fingerprint button, touches the sensor and confirms. */
    private static void fingerprint(Presensi presensi) {
        ((ShadowBiometricManager) Shadow.extract(presensi.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        // Idles between steps so that the prompt opens before it is authenticated and the success
        // dialog appears before it is read.
        presensi.findViewById(R.id.fab_bioetric).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Autentikasi berhasil", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks a picture of the room's QR code with the File button and confirms the attendance. */
    private void checkInWithPicture(Presensi presensi, String qr) throws Exception {
        presensi.findViewById(R.id.fab_file_code).performClick();
        // Supplies the picked picture as the file chooser's result, encoding the given QR text.
        QrPicture.pick(presensi, QrPicture.of(qr));
        confirm();
    }

    private static void confirm() {
        // Waits for the confirmation question, then presses its neutral button, which carries the
        // confirmation.
        await(() -> "Apakah anda yakin akan melakukan presensi ? ".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    }

    @Test
    public void mapShowsPositionAndBuildings() throws Exception {
        Presensi presensi = openPresensi();
        RecordingMap map = mapReady(presensi, -7.9522, 112.6143);
        assertEquals("Akurat Sampai 5 meter", ((TextView) presensi.findViewById(R.id.tv_accuracy)).getText().toString());
        SessionManager session = new SessionManager(presensi);
        // The session stores the position as longitude then latitude, so -7.9522, 112.6143 becomes
        // "112.6143,-7.9522".
        assertEquals("112.6143,-7.9522", session.getLokasi_long() + "," + session.getLokasi_lat());
        // The test waits for the three building polygons drawn on the map.
        await(() -> map.count("addPolygon") == 3);

        shadowOf(presensi).clickMenuItem(R.id.nav_info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(presensi.getSupportFragmentManager().findFragmentByTag("InfoPresensi").isVisible());
    }

    @Test
    public void fingerprintInsideABuildingChecksInAndOutsideIsRefused() throws Exception {
        Presensi presensi = openPresensiAt(-7.9522, 112.6143);
        fingerprint(presensi);
        // A position inside the building stores one fingerprint row (stsjenisabsensi "7") with
        // location "G01".
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Presensi berhasil di Gedung Kuliah Bersama"));
        List<JsonObject> rows = server.store.where("presensi_kehadiran", "stsjenisabsensi", "7");
        assertEquals(1, rows.size());
        assertEquals("G01", rows.get(0).get("idlokasi").getAsString());

        // A second screen opened at a point outside every building is refused, and the row count
        // stays at 1.
        Presensi outside = openPresensiAt(-7.9600, 112.6200);
        fingerprint(outside);
        await(() -> "Presensi ditolak, anda berada di luar area gedung".equals(dialogMessage()));
        assertEquals(1, server.store.where("presensi_kehadiran", "stsjenisabsensi", "7").size());
    }

    @Test
    public void roomQrPictureChecksIn() throws Exception {
        Presensi presensi = openPresensi();
        checkInWithPicture(presensi, "10.20.3.1;R-GKB-301");
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Presensi berhasil"));
        assertTrue(dialogMessage().startsWith("Presensi berhasil di Ruang GKB 3.01 pukul "));
        List<JsonObject> rows = server.store.where("presensi_kehadiran", "idruang", "R-GKB-301");
        JsonObject row = rows.get(rows.size() - 1);
        // The public IP comes from the lookup on the test server, so it is the loopback address. A
        // room QR stores stsjenisabsensi "1".
        assertEquals("127.0.0.1", row.get("ippublik").getAsString());
        assertEquals("1", row.get("stsjenisabsensi").getAsString());
    }

    @Test
    public void unknownRoomOrFailedIpLookupShowsTheMessage() throws Exception {
        Presensi presensi = openPresensi();
        // The camera scan path takes the same confirmation as the file path.
        presensi.findViewById(R.id.fab_qr_code).performClick();
        QrPicture.scan(presensi, QrPicture.of("10.20.3.1;R-TIDAK-ADA"));
        confirm();
        await(() -> "QR Code ruang tidak dikenali".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Points the lookup at a port with no server, so the check-in ends in the error dialog and
        // the table holds a single row.
        System.setProperty("sister.ip.lookup", "http://127.0.0.1:" + closedPort() + "/");
        checkInWithPicture(presensi, "10.20.3.1;R-GKB-301");
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Terjadi kesalahan!"));
        assertEquals(1, server.store.table("presensi_kehadiran").size());
    }

    @Test
    public void offlineFingerprintIsKeptAndSentOnceWhenOnline() throws Exception {
        Presensi presensi = openPresensiAt(-7.9522, 112.6143);
        ConnectivityManager cm = presensi.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the fingerprint check-in is queued locally and nothing reaches
        // the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        fingerprint(presensi);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data akan dikirim ketika anda kembali online.", dialogMessage());
        assertEquals(0, server.store.where("presensi_kehadiran", "stsjenisabsensi", "7").size());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast triggers the upload. The wait also needs the local queue to
        // be empty, so the rows have been marked sent.
        presensi.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> server.store.where("presensi_kehadiran", "stsjenisabsensi", "7").size() > 0 && unsent(presensi) == 0);
        // A second broadcast, followed by idling and a short sleep, gives any repeat upload time
        // to arrive before the count must still be exactly 1.
        presensi.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        List<JsonObject> rows = server.store.where("presensi_kehadiran", "stsjenisabsensi", "7");
        assertEquals(1, rows.size());
        assertEquals("112.6143,-7.9522", rows.get(0).get("lokasi").getAsString());
        assertEquals("false", rows.get(0).get("stsfake").getAsString());
    }

    @Test
    public void positionsLoggedOfflineAreSentAndShownOnTheLogScreen() throws Exception {
        Presensi presensi = openPresensi();
        // Opening the screen starts GeoLocationServices, and the test builds that service itself
        // from the started intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GeoLocationServices.class.getName(), started.getComponent().getClassName());
        GeoLocationServices service = Robolectric.buildService(GeoLocationServices.class, started).create().get();
        ConnectivityManager cm = presensi.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The first position is logged while offline and the second while online. The wait expects
        // a single log row, and that row carries the first, offline position.
        service.onLocationChanged(location(-7.9522, 112.6143));
        shadowOf(cm).setActiveNetworkInfo(online);
        service.onLocationChanged(location(-7.9531, 112.6152));
        await(() -> server.store.table("presensi_loglokasi").size() == 1);
        assertEquals("112.6143,-7.9522", server.store.table("presensi_loglokasi").get(0).getAsJsonObject().get("lokasi").getAsString());

        shadowOf(presensi).clickMenuItem(R.id.nav_log);
        MapsActivity log = follow(presensi, MapsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment day = log.getSupportFragmentManager().findFragmentByTag(MapsFragment.class.getSimpleName());
        // The map fragment's private OnMapReadyCallback is read by reflection and given the
        // recording map. It draws one marker at the logged point.
        Field callback = MapsFragment.class.getDeclaredField("callback");
        callback.setAccessible(true);
        RecordingMap map = new RecordingMap();
        ((OnMapReadyCallback) callback.get(day)).onMapReady(map.map);
        assertEquals(1, map.count("addMarker"));
        assertEquals(new LatLng(-7.9522, 112.6143), ((MarkerOptions) map.args("addMarker").get(0)).getPosition());
    }

    private static int unsent(Presensi presensi) {
        // Counts local log_presensi rows whose flag is the text 'false'. try-with-resources closes
        // the cursor.
        try (Cursor rows = new DataHelper(presensi).getReadableDatabase().rawQuery("SELECT id FROM log_presensi WHERE flag = 'false'", null)) {
            return rows.getCount();
        }
    }

    private static int closedPort() throws Exception {
        // Binds port 0 to get a free port, then closes the socket, so nothing is listening on the
        // returned port when it is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
