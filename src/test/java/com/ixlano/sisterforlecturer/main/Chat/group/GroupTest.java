/*
 * Exercises group chats: creating one from the user search, showing creation notices without an
 * empty bubble, and exchanging messages with a Peer that receives typing, read and delete events.
 * Tests that need the peer to see pushed events connect it before openChat, so it is already
 * listening when the app acts. Every screen change goes through follow, and each list is awaited
 * until its adapter reaches the expected item count.
 */
package com.ixlano.sisterforlecturer.main.Chat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.Chat;
import com.ixlano.sisterforlecturer.main.Chat.ChatBackendTest;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchUser;

import org.json.JSONObject;
import org.junit.Test;

public class GroupTest extends ChatBackendTest {

    @Test
    public void newGroupOpensAndReachesItsMembers() throws Exception {
        // The peer connects before the group exists, so it can receive the NEW_CONVERSATION event
        // checked at the end.
        Peer siti = peer(SITI);
        Chat chat = openChat();
        chat.findViewById(R.id.fab_search).performClick();
        SearchUser search = follow(chat, SearchUser.class);
        search.findViewById(R.id.button_create_grup).performClick();
        BuatGroup create = follow(search, BuatGroup.class);
        type(create, R.id.et_nama_group, "Tim Akreditasi");
        EditText term = create.findViewById(R.id.et_search);
        term.setText("siti");
        // The search runs on the IME send action; setting the text alone does not trigger it.
        term.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView users = create.findViewById(R.id.rc_list_user);
        await(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        // Picks the single result as the group's only member besides the creator.
        row(users, R.id.tv_nama_chat, "Siti Rahmawati, M.T.").performClick();
        create.findViewById(R.id.fab_simpan).performClick();

        // Saving opens the new group directly. Its list holds one item, the creation notice, and
        // its subtitle reads "1 members".
        GroupMessage group = follow(create, GroupMessage.class);
        RecyclerView list = group.findViewById(R.id.listchat);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Tim Akreditasi", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1 members", ((TextView) group.findViewById(R.id.tv_subtitle)).getText().toString());
        View notice = row(list, R.id.text_message_notice, "Dr. Andi Wijaya, M.Kom. membuat grup \"Tim Akreditasi\"");
        // The notice row's sent-bubble layout measures 0x0, so a notice draws no empty outgoing
        // bubble.
        assertEquals("0x0", size(notice.findViewById(R.id.layout_sent)));
        await(() -> siti.got("NEW_CONVERSATION", "Tim Akreditasi"));
    }

    /**
     * Formats a view's measured size as "WxH", so a failing assertion shows both sides. A view
     * that is gone or was never measured reads "0x0".
     */
    private static String size(View view) {
        return view.getWidth() + "x" + view.getHeight();
    }

    @Test
    public void noticeOfAnotherMemberLeavesNoEmptyBubble() throws Exception {
        Chat chat = openChat();
        row(chat.findViewById(R.id.my_recycleView), R.id.title, "Panitia Seminar").performClick();
        GroupMessage group = follow(chat, GroupMessage.class);
        RecyclerView list = group.findViewById(R.id.listchat);
        // The group opens with 2 seeded items, and the lecturer's own message makes 3.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        type(group, R.id.et_message, "Konsumsi untuk 80 peserta cukup?");
        group.findViewById(R.id.button_kirim).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        View notice = row(list, R.id.text_message_notice, "Siti Rahmawati, M.T. membuat grup \"Panitia Seminar\"");
        assertEquals("0x0", size(notice.findViewById(R.id.linearLayout3)));
        View bubble = row(list, R.id.text_message_body, "Anggaran konsumsi sudah disetujui.").findViewById(R.id.linearLayout3);
        assertTrue(bubble.getBackground() != null && bubble.getHeight() > 0);
    }

    @Test
    public void groupMessagesGoBothWaysWithReadTypingAndDelete() throws Exception {
        Peer siti = peer(SITI);
        // The peer marks conversation 2 as open before the lecturer opens it.
        siti.emit("IN_CONVERSATION", new JSONObject().put("conversation_id", "2"));
        Chat chat = openChat();
        row(chat.findViewById(R.id.my_recycleView), R.id.title, "Dosen FTI").performClick();
        GroupMessage group = follow(chat, GroupMessage.class);
        RecyclerView list = group.findViewById(R.id.listchat);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Capital "M" here, unlike the "1 members" subtitle of a newly created group.
        assertEquals("2 Members", ((TextView) group.findViewById(R.id.tv_subtitle)).getText().toString());

        type(group, R.id.et_message, "Rapat jam 10 ya");
        group.findViewById(R.id.button_kirim).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        await(() -> siti.got("NEW_MESSAGE_IN_CONVERSATION", "Rapat jam 10 ya"));
        // Typing into the message field makes the app emit a typing event, which reaches the peer
        // as TYPING.
        await(() -> siti.got("TYPING", "sedang mengetik"));

        // A TYPED status of true from the peer makes the subtitle end with the typing suffix.
        siti.emit("TYPED", new JSONObject().put("status", true).put("conversation_id", "2"));
        TextView subtitle = group.findViewById(R.id.tv_subtitle);
        await(() -> subtitle.getText().toString().endsWith("sedang mengetik..."));
        siti.emit("ADD_MESSAGE", new JSONObject().put("conversation_id", "2").put("message", "Baik Pak"));
        // The peer's message becomes item 4. Because the lecturer has the conversation open, the
        // peer then gets MESSAGE_READ for conversation "2".
        await(() -> list.getAdapter().getItemCount() == 4);
        await(() -> siti.got("MESSAGE_READ", "\"2\""));

        row(list, R.id.text_message_body, "Rapat jam 10 ya").performClick();
        // Deletion sits on the negative button of the message's dialog.
        press(DialogInterface.BUTTON_NEGATIVE);
        await(() -> siti.got("MESSAGE_DELETED", "Pesan ini telah dihapus"));
        // Position 2 is the lecturer's sent message: items 0 and 1 are seeded and item 3 is the
        // peer's reply.
        await(() -> laidOut(list).findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.text_message_body_deleted).getVisibility() == View.VISIBLE);
    }
}
