/*
 * Covers the chat settings fragment and the blocked-contacts screen opened from it. The test
 * changes the chat scope twice: first from the dialog list, then from a switch. After each change
 * it checks the toast and the stored permission, and after the first it checks that a new
 * conversation from a peer is refused. It ends by unblocking the one blocked contact. The steps
 * share the settings list and the store, so their order matters.
 */
package com.ixlano.sisterforlecturer.main.Chat.chat_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.Chat;
import com.ixlano.sisterforlecturer.main.Chat.ChatBackendTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingChatTest extends ChatBackendTest {

    /**
     * Reads the permission value of the first chat_permissions row with idpersonal 1001 as a
     * string. It throws if there is no such row.
     */
    private String scope() {
        return server.store.first("chat_permissions", "idpersonal", "1001").get("permission").getAsString();
    }

    @Test
    public void scopeChangeAppliesAndBlockedContactIsUnblocked() throws Exception {
        Chat chat = openChat();
        // Idles the main looper so that the settings fragment transaction commits before the
        // lookup by tag on the next line.
        shadowOf(chat).clickMenuItem(R.id.chat_setting);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView settings = chat.getSupportFragmentManager().findFragmentByTag(Setting_Chat.TAG).getView().findViewById(R.id.rc_setting_chat);

        row(settings, R.id.label_menu, "Lingkup Chat").performClick();
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                    && ((AlertDialog) dialog).getListView().getAdapter().getCount() == 3
                    && ((AlertDialog) dialog).getListView().getCheckedItemPosition() == 0;
        });
        // One dialog, with the stored scope checked, whichever of the two replies comes first.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).count());
        ListView scopes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        scopes.performItemClick(null, 2, 2);
        await(() -> "Lingkup chat berhasil diubah".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", scope());
        // With the scope now narrowed, the peer's attempt to open a conversation is refused, and
        // the refusal comes back in the ack text.
        String ack = peer(SITI).emit("ADD_CONVERSATION", new JSONObject().put("receiver_id", "1001").put("message", "Pak?"));
        assertTrue(ack.contains("Pengguna membatasi lingkup chat"));

        row(settings, R.id.label_menu, "Kontak Diblokir").performClick();
        LingkupChat screen = follow(chat, LingkupChat.class);
        RecyclerView switches = screen.findViewById(R.id.rc_switch);
        // Waits for the adapter and for the "Satu Program Studi" switch to be checked, which
        // matches the value "3" stored above.
        await(() -> switches.getAdapter() != null && ((Switch) row(switches, R.id.bt_switch, "Satu Program Studi").findViewById(R.id.bt_switch)).isChecked());
        ShadowToast.reset();
        row(switches, R.id.bt_switch, "Semua Pengguna").findViewById(R.id.bt_switch).performClick();
        await(() -> "Lingkup chat berhasil diubah".equals(ShadowToast.getTextOfLatestToast()));
        // The "Semua Pengguna" switch stores "1".
        assertEquals("1", scope());

        RecyclerView blocked = screen.findViewById(R.id.rc_kontak_block);
        // Exactly one blocked contact is listed. Unblocking it hides the list (GONE) and removes
        // every chat_blocks row for idpersonal 1001.
        await(() -> blocked.getAdapter() != null && blocked.getAdapter().getItemCount() == 1);
        row(blocked, R.id.tv_nama_chat, "Budi Santoso").performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> blocked.getVisibility() == View.GONE);
        assertEquals("Blokir kontak telah dibuka", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.where("chat_blocks", "idpersonal", "1001").isEmpty());
    }
}
