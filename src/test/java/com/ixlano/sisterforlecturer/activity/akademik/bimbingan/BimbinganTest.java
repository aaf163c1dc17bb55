/*
 * Drives the app from login through the fifth home tile to a list of supervised students, then to
 * the first student's detail, and checks row counts and texts against the backend the test
 * extends. Each screen fills its lists after loading, so the test waits for a RecyclerView adapter
 * before counting rows. On the detail only the status list is awaited, and the two other lists on
 * that screen are read after it.
 */
package com.ixlano.sisterforlecturer.activity.akademik.bimbingan;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.Screens;
import com.ixlano.sisterforlecturer.activity.akademik.bimbingan.detail.BimbinganDetail;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;

public class BimbinganTest extends BackendTest {

    @Test
    public void supervisedStudentsAndOnesSupervisorsExaminersAndStatus() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        Screens.tile(home, 5);
        Bimbingan bimbingan = follow(home, Bimbingan.class);
        RecyclerView list = bimbingan.findViewById(R.id.recycleview_bimbingan);
        // Counting before this would fail, because getAdapter returns null until the data has
        // arrived and the adapter is set.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2141720011 / Rizky Pratama", Screens.rowText(list, 0, R.id.tv_nim_nama));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BimbinganDetail detail = follow(bimbingan, BimbinganDetail.class);
        RecyclerView status = detail.findViewById(R.id.recycleview_status);
        // The supervisor and examiner lists below are not awaited on their own, so their asserts
        // rely on both adapters being set by the time the status list has one.
        await(() -> status.getAdapter() != null);
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycleview_dosenpembimbing)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycleview_dosenpenguji)).getAdapter().getItemCount());
        assertEquals(4, status.getAdapter().getItemCount());
        assertEquals("Seminar hasil", Screens.rowText(status, 2, R.id.tv_keterangan));
        // Row 2 still reads BELUM while row 1 reads SUDAH, so each status row carries its own
        // value.
        assertEquals("BELUM", Screens.rowText(status, 2, R.id.tv_status));
        assertEquals("SUDAH", Screens.rowText(status, 1, R.id.tv_status));
    }
}
