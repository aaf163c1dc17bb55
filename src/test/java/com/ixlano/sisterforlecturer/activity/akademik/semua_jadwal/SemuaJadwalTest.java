/*
 * Goes from the date-based schedule behind the first home tile to the full schedule of the term,
 * and checks its header and three rows. The adapter builds each row's texts from the course, day
 * and hours, room and building, and class.
 */
package com.ixlano.sisterforlecturer.activity.akademik.semua_jadwal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.Screens;
import com.ixlano.sisterforlecturer.activity.perkuliahan.jadwal_by_tanggal.Jadwal;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;

public class SemuaJadwalTest extends BackendTest {

    @Test
    public void allClassesOfTheTermByDayAndHour() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        Screens.tile(home, 0);
        Jadwal byDate = follow(home, Jadwal.class);
        byDate.findViewById(R.id.tv_lihat_jadwal).performClick();
        SemuaJadwal semua = follow(byDate, SemuaJadwal.class);
        RecyclerView list = semua.findViewById(R.id.rc_semua_jadwal);
        await(() -> list.getAdapter() != null);

        assertEquals("Tahun Akademik 20251", ((TextView) semua.findViewById(R.id.tv_tahun_akademik)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Basis Data", Screens.rowText(list, 0, R.id.tv_matkul_jadwal));
        // Day and hours are joined with a comma, and the two hours with a dash.
        assertEquals("Senin, 13.00 - 15.30", Screens.rowText(list, 1, R.id.tv_jam));
        assertEquals("Lab. 2.03 - Gedung Teknik Informatika", Screens.rowText(list, 1, R.id.tv_nama_ruang));
        // The class label keeps a space on each side, so the comparison here is exact and
        // untrimmed.
        assertEquals(" Kelas TI-3A ", Screens.rowText(list, 2, R.id.tv_kelas));
    }
}
