/*
 * Tests the group info dialog opened from a group's toolbar. The admin path renames the group,
 * adds and removes a member, and deletes the group. The member path leaves the group. A third test
 * checks that closing the dialog drops its socket listener. Each step waits for the dialog
 * message, the member list or a peer event before the next one, because every action completes
 * asynchronously through the backend or the socket.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.Chat;
import com.ixlano.sisterforlecturer.main.Chat.ChatBackendTest;
import com.ixlano.sisterforlecturer.main.Chat.group.AddMemberGroup;
import com.ixlano.sisterforlecturer.main.Chat.group.GroupMessage;

import org.junit.Test;

public class InfoGroupTest extends ChatBackendTest {

    /** Opens the group from the conversation list and its info screen from the toolbar. */
    private View openInfo(String title) {
        // Idles the looper after tapping info so that the "InfoGroup" fragment is attached before
        // it is looked up by tag. The test then waits until the loaded group name matches the
        // title.
        Chat chat = openChat();
        row(chat.findViewById(R.id.my_recycleView), R.id.title, title).performClick();
        GroupMessage group = follow(chat, GroupMessage.class);
        group.findViewById(R.id.im_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View info = group.getSupportFragmentManager().findFragmentByTag("InfoGroup").getView();
        await(() -> title.equals(((TextView) info.findViewById(R.id.tv_nama_group)).getText().toString()));
        return info;
    }

    @Test
    public void adminRenamesAddsRemovesAndDeletes() throws Exception {
        Peer siti = peer(SITI);
        View info = openInfo("Dosen FTI");
        // The group screen is reached through the static groupMessage reference rather than
        // through follow.
        GroupMessage group = GroupMessage.groupMessage;

        info.findViewById(R.id.edit_group_name).performClick();
        ((EditText) info.findViewById(R.id.et_nama_group)).setText("Dosen FTI 2026");
        info.findViewById(R.id.simpan_group_name).performClick();
        // A rename is confirmed by a dialog, then by the new name on the screen, then by an
        // UPDATE_CONVERSATION event for conversation "2" at the peer.
        await(() -> "Nama grup berhasil diubah".equals(dialogMessage()));
        TextView name = info.findViewById(R.id.tv_nama_group);
        await(() -> name.getText().toString().equals("Dosen FTI 2026"));
        await(() -> siti.got("UPDATE_CONVERSATION", "\"2\""));

        info.findViewById(R.id.button_add_member).performClick();
        AddMemberGroup add = follow(group, AddMemberGroup.class);
        EditText term = add.findViewById(R.id.et_search);
        term.setText("budi");
        term.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView users = add.findViewById(R.id.rc_list_user);
        await(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        row(users, R.id.tv_nama_chat, "Budi Santoso").performClick();
        add.findViewById(R.id.fab_simpan).performClick();
        await(() -> "1 anggota ditambahkan ke grup".equals(dialogMessage()));
        // Confirming the "added" dialog finishes the add-member screen and returns to the info
        // dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());

        RecyclerView members = info.findViewById(R.id.rc_daftar_anggota);
        // Two existing members plus the one just added make 3 rows. Removing that member brings
        // the list back to 2.
        await(() -> members.getAdapter().getItemCount() == 3);
        row(members, R.id.tv_nama_chat, "Budi Santoso").findViewById(R.id.btn_remove_member).performClick();
        await(() -> "Budi Santoso dikeluarkan dari grup".equals(dialogMessage()));
        await(() -> members.getAdapter().getItemCount() == 2);

        info.findViewById(R.id.button_hapus_group).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting the group pushes CONVERSATION_DELETED to the peer, finishes the group screen
        // and removes the conversation row from the store.
        await(() -> siti.got("CONVERSATION_DELETED", "\"2\""));
        assertTrue(group.isFinishing());
        assertNull(server.store.first("chat_conversations", "id", "2"));
    }

    @Test
    public void memberLeavesTheGroup() throws Exception {
        View info = openInfo("Panitia Seminar");
        Button leave = info.findViewById(R.id.button_hapus_group);
        // For a non-admin, the delete button turns into a leave button, and adding members is
        // hidden (INVISIBLE, not GONE).
        assertEquals("Leave Group", leave.getText().toString());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.button_add_member).getVisibility());
        leave.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Waits until the participant row for idpersonal 1001 in conversation 3 is gone. The other
        // 2 participants stay.
        await(() -> server.store.where("chat_participants", p -> p.get("conversation_id").getAsString().equals("3")
                && p.get("idpersonal").getAsString().equals("1001")).isEmpty());
        assertEquals(2, server.store.where("chat_participants", "conversation_id", "3").size());
    }

    @Test
    public void closedInfoNoLongerListensForGroupUpdates() {
        openInfo("Panitia Seminar");
        DialogFragment info = (DialogFragment) GroupMessage.groupMessage.getSupportFragmentManager().findFragmentByTag("InfoGroup");
        // Closes the dialog through its back handling, then idles so that its teardown runs before
        // the listener check.
        info.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Network.getSocket().listeners("UPDATE_CONVERSATION").isEmpty());
    }
}
