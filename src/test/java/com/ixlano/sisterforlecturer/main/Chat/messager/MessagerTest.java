/*
 * Covers a one-to-one conversation both ways. The peer opens conversation 1 before the lecturer
 * does, then the test checks the read receipt on entry, sends a message that reaches the peer with
 * a typing event, and receives the peer's typing status, reply and read receipt. It then deletes
 * the lecturer's own message and removes a seeded one. The list count tracks each step: 3 seeded,
 * 4 after sending, 5 after the reply, and 4 after the final removal.
 */
package com.ixlano.sisterforlecturer.main.Chat.messager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.Chat;
import com.ixlano.sisterforlecturer.main.Chat.ChatBackendTest;

import org.json.JSONObject;
import org.junit.Test;

public class MessagerTest extends ChatBackendTest {

    @Test
    public void messagesGoBothWaysWithReadTypingAndDelete() throws Exception {
        Peer siti = peer(SITI);
        siti.emit("IN_CONVERSATION", new JSONObject().put("conversation_id", "1"));
        Chat chat = openChat();
        row(chat.findViewById(R.id.my_recycleView), R.id.title, "Siti Rahmawati, M.T.").performClick();
        Messager messager = follow(chat, Messager.class);
        RecyclerView list = messager.findViewById(R.id.listchat);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Opening the conversation makes the app mark it read, and the peer receives MESSAGE_READ
        // for "1".
        await(() -> siti.got("MESSAGE_READ", "\"1\""));

        type(messager, R.id.et_message, "Nanti saya kirim berkasnya");
        messager.findViewById(R.id.button_kirim).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        await(() -> siti.got("NEW_MESSAGE_IN_CONVERSATION", "Nanti saya kirim berkasnya"));
        await(() -> siti.got("TYPING", "sedang mengetik"));

        siti.emit("TYPED", new JSONObject().put("status", true).put("conversation_id", "1"));
        TextView subtitle = messager.findViewById(R.id.tv_subtitle);
        await(() -> subtitle.getText().toString().equals("Siti Rahmawati, M.T. sedang mengetik..."));
        siti.emit("ADD_MESSAGE", new JSONObject().put("conversation_id", "1").put("message", "Siap Pak"));
        await(() -> list.getAdapter().getItemCount() == 5);
        View sent = row(list, R.id.text_message_body, "Nanti saya kirim berkasnya");
        // The peer's READ_MESSAGE switches the sent message's tick to the ic_check_read drawable,
        // which is identified by the resource it was created from.
        siti.emit("READ_MESSAGE", new JSONObject().put("conversation_id", "1"));
        ImageView tick = sent.findViewById(R.id.image_read);
        await(() -> shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.ic_check_read);

        sent.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        await(() -> siti.got("MESSAGE_DELETED", "Pesan ini telah dihapus"));
        // Position 3 is the lecturer's message: 0 to 2 are seeded and 4 is the peer's reply.
        // Deleting it shows the deleted view in place of the body.
        await(() -> laidOut(list).findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.text_message_body_deleted).getVisibility() == View.VISIBLE);

        row(list, R.id.text_message_body, "Iya Bu, di ruang sidang lantai 2.").performClick();
        // Tapping this seeded message and pressing the positive button removes its row from the
        // list, taking the count from 5 to 4.
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 4);
    }
}
