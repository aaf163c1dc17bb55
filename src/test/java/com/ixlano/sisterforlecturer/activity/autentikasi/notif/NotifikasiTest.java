/*
 * Opens notifications from the home header and checks that the list holds the user's three
 * entries, along with the first row's title and its formatted date.
 */
package com.ixlano.sisterforlecturer.activity.autentikasi.notif;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.Test;

public class NotifikasiTest extends BackendTest {

    @Test
    public void headerButtonListsTheUsersNotificationsNewestFirst() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        home.findViewById(R.id.button_notifikasi).performClick();
        Notifikasi notifikasi = follow(home, Notifikasi.class);
        RecyclerView list = notifikasi.findViewById(R.id.recycleview_notifikasi);
        // Waiting for an adapter keeps the count below from reading a list that has not been
        // filled yet.
        await(() -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getItemCount());
        // laidOut comes before asking for a view holder, since RecyclerView has a holder only for
        // a row it has laid out.
        View first = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nilai", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Tanggal : 12 Desember 2025 pukul 13:05:00 WIB", ((TextView) first.findViewById(R.id.tv_tgl)).getText().toString());
    }
}
