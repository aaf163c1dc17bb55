/*
 * Drives the chat conversation list end to end. Each test logs in through openChat, then uses a
 * Peer socket for the other lecturer to push messages or receive events, and acts on the list by
 * swiping rows and confirming dialogs or by filtering with the search box. It then checks both the
 * rows on screen and the rows in the server's store. In the first test the peer connects after the
 * list has loaded, so only the events that follow reach it.
 */
package com.ixlano.sisterforlecturer.main.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;

public class ChatTest extends ChatBackendTest {
    /**
     * Row titles matched by row(), which compares them exactly with the shown text, so they must
     * follow the seeded conversation data.
     */
    private static final String ANDI = "Dr. Andi Wijaya, M.Kom.", SITI_NAMA = "Siti Rahmawati, M.T.";

    /**
     * Reads the view's text as is, with no hint fallback as in shown(); it throws
     * ClassCastException if the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Calls onSwiped on the callback of the ItemTouchHelper attached as an item decoration,
     * instead of simulating a drag. The callback sits in the private mCallback field, so
     * reflection reads it. If no helper is attached, nothing happens and the test fails later, at
     * the dialog or at the count wait.
     */
    private static void swipe(RecyclerView list, View row, int direction) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(list.getChildViewHolder(row), direction);
                return;
            }
        }
    }

    @Test
    public void conversationListShowsUpdatesAndSwipes() throws Exception {
        Chat chat = openChat();
        RecyclerView rooms = chat.findViewById(R.id.my_recycleView);
        assertEquals(3, rooms.getAdapter().getItemCount());
        View siti = row(rooms, R.id.title, SITI_NAMA);
        assertEquals("1", text(siti, R.id.unread));
        assertEquals("Baik Pak, terima kasih.", shown(siti.findViewById(R.id.message)));

        Peer peer = peer(SITI);
        peer.emit("ADD_MESSAGE", new JSONObject().put("conversation_id", "1").put("message", "Berkasnya sudah saya kirim"));
        await(() -> "2".equals(text(row(rooms, R.id.title, SITI_NAMA), R.id.unread)));
        // findViewHolderForAdapterPosition returns holders only for laid-out items, so the list is
        // laid out before position 0 is read.
        laidOut(rooms);
        assertEquals(SITI_NAMA, text(rooms.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertEquals("Berkasnya sudah saya kirim", shown(row(rooms, R.id.title, SITI_NAMA).findViewById(R.id.message)));

        // A right swipe followed by the positive button blocks the contact: the list drops from 3
        // rows to 2, a chat_blocks row appears, and the peer's next message is refused in its ack.
        swipe(rooms, row(rooms, R.id.title, SITI_NAMA), ItemTouchHelper.RIGHT);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> rooms.getAdapter().getItemCount() == 2);
        assertEquals(1, server.store.where("chat_blocks", "blocked", "1002").size());
        String ack = peer.emit("ADD_MESSAGE", new JSONObject().put("conversation_id", "1").put("message", "Halo?"));
        assertTrue(ack.contains("Tidak dapat mengirim pesan"));

        // A left swipe followed by the positive button deletes the conversation, taking the list
        // from 2 rows to 1.
        swipe(rooms, row(rooms, R.id.title, "Panitia Seminar"), ItemTouchHelper.LEFT);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> rooms.getAdapter().getItemCount() == 1);
        assertEquals("Dosen FTI", text(laidOut(rooms).findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertFalse(peer.got("CONVERSATION_DELETED", "\"3\""));
    }

    @Test
    public void swipeInAFilteredListDeletesThatConversation() throws Exception {
        Chat chat = openChat();
        RecyclerView rooms = chat.findViewById(R.id.my_recycleView);
        EditText search = chat.findViewById(R.id.et_search);
        search.setText("Dosen");
        // The swipe happens while the list is filtered, so the swiped holder's position refers to
        // the filtered list.
        swipe(rooms, row(rooms, R.id.title, "Dosen FTI"), ItemTouchHelper.LEFT);
        press(DialogInterface.BUTTON_POSITIVE);
        // The search is cleared on every poll, so the count is taken over the unfiltered list.
        // With 2 rows left and the other two titles still present, the filtered row was deleted
        // and not the row at the same position in the full list.
        await(() -> {
            search.setText("");
            return rooms.getAdapter().getItemCount() == 2;
        });
        row(rooms, R.id.title, SITI_NAMA);
        row(rooms, R.id.title, "Panitia Seminar");
    }

    @Test
    public void titleShowsTheContactCount() {
        Chat chat = openChat();
        // The subtitle is filled in asynchronously, so the test waits for it before comparing.
        await(() -> chat.getSupportActionBar().getSubtitle() != null);
        assertEquals("Total Pengguna Chat : 2", chat.getSupportActionBar().getSubtitle().toString());
    }
}
