/*
 * Checks that searching for a user and tapping the result opens the existing conversation with
 * that user. The search runs on the IME send action, and the result opens a Messager that loads
 * the conversation's 3 seeded messages.
 */
package com.ixlano.sisterforlecturer.main.Chat.search;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.Chat;
import com.ixlano.sisterforlecturer.main.Chat.ChatBackendTest;
import com.ixlano.sisterforlecturer.main.Chat.messager.Messager;

import org.junit.Test;

public class SearchUserTest extends ChatBackendTest {

    @Test
    public void foundUserOpensTheirConversation() {
        Chat chat = openChat();
        chat.findViewById(R.id.fab_search).performClick();
        SearchUser search = follow(chat, SearchUser.class);
        EditText term = search.findViewById(R.id.et_search);
        term.setText("siti");
        term.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView users = search.findViewById(R.id.my_recycleView);
        // Waits only for the adapter to exist, then expects exactly one match for the term.
        await(() -> users.getAdapter() != null);
        assertEquals(1, users.getAdapter().getItemCount());

        row(users, R.id.tv_nama_chat, "Siti Rahmawati, M.T.").performClick();
        Messager messager = follow(search, Messager.class);
        RecyclerView list = messager.findViewById(R.id.listchat);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }
}
