/*
 * Walks from the home screen into a class's meetings and checks when a meeting's attendance list
 * may open. meetings() first sets the device's Wi-Fi address through Robolectric's shadow
 * WifiManager, before logging in or opening any screen. It then checks the class list and opens
 * the first class's meetings. One test uses an address that is accepted and sees the attendance
 * screen started with the meeting id. The other uses an outside address and also a meeting that
 * was not held, and reads each refusal message.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import static com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.JadwalTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

public class KehadiranTest extends BackendTest {

    /** Home tile 2, the first class (Basis Data A) and its meetings, on a device with that Wi-Fi address. */
    private DetailKehadiran meetings(String wifiAddress) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName(wifiAddress));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        laidOut(home.findViewById(R.id.rc_menu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Kehadiran kehadiran = follow(home, Kehadiran.class);
        RecyclerView classes = kehadiran.findViewById(R.id.rc_kehadiran);
        // A RecyclerView's adapter is null until it is set, so rows are read only after one
        // exists.
        await(() -> classes.getAdapter() != null);
        laidOut(classes);
        assertEquals(3, classes.getAdapter().getItemCount());
        View row = classes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Basis Data", text(row, R.id.tv_matkul));
        assertEquals("Tanggal Absen 08-09-2025", text(row, R.id.tv_tanggal_kuliah));
        // tv_ruang holds the participant count here, not a room.
        assertEquals("3 Peserta", text(row, R.id.tv_ruang));
        row.performClick();
        DetailKehadiran detail = follow(kehadiran, DetailKehadiran.class);
        RecyclerView list = detail.findViewById(R.id.rc_detail_kehadiran);
        await(() -> list.getAdapter() != null);
        laidOut(list);
        return detail;
    }

    private static View meeting(DetailKehadiran detail, int position) {
        return ((RecyclerView) detail.findViewById(R.id.rc_detail_kehadiran)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aClassesMeetingOpensItsAttendanceListFromTheCampusWifi() throws Exception {
        DetailKehadiran detail = meetings("10.8.3.25");
        View first = meeting(detail, 0);
        assertEquals("Pengantar basis data dan DBMS", text(first, R.id.tv_jurnal));
        assertEquals("2025-09-01 07:34", text(first, R.id.tv_tanggal_jam_absen));
        assertEquals("2 Peserta", text(first, R.id.tv_ruang));
        // From the accepted address, the click starts the attendance activity with this meeting's
        // id, the same P1001 that DaftarHadirTest passes in.
        first.performClick();
        assertEquals("P1001", shadowOf(detail).getNextStartedActivity().getStringExtra("idpenyelenggaraan"));
    }

    @Test
    public void aMeetingNotHeldOrAwayFromTheCampusWifiTellsWhy() throws Exception {
        DetailKehadiran detail = meetings("192.168.1.7");
        meeting(detail, 0).performClick();
        // The refusal quotes the device's own address back.
        assertEquals("Daftar hadir hanya dapat dibuka dari jaringan Wi-Fi kampus (alamat perangkat 192.168.1.7)", dialogMessage());
        // Dismissed so that the next dialog read is the one raised by row 2.
        ShadowDialog.getLatestDialog().dismiss();
        // Even from the outside address, row 2's unheld meeting gets the not-held message rather
        // than the Wi-Fi one.
        meeting(detail, 2).performClick();
        assertEquals("Tidak bisa melakukan aksi. Mohon melakukan presensi terlebih dahulu.", dialogMessage());
    }
}
