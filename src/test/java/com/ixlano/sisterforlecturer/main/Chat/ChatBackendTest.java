package com.ixlano.sisterforlecturer.main.Chat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.Ack;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Chat tests: the lecturer opens Chat from the home screen's bottom bar; a second lecturer takes
 * part through a plain socket.io client on the same stand-in.
 */
public abstract class ChatBackendTest extends BackendTest {
    public static final String SITI = "198703152012122002";
    private final List<Peer> peers = new ArrayList<>();

    /** A second chat user: a socket.io client that records the events pushed to it. */
    public static final class Peer {
        public final List<String> events = new CopyOnWriteArrayList<>();
        private final Socket socket;

        Peer(String url, String token) throws Exception {
            IO.Options opts = new IO.Options();
            opts.forceNew = true;
            opts.query = "Authorization=Bearer " + token;
            opts.path = "/messenger/chat";
            socket = IO.socket(url, opts);
            for (String event : new String[]{"NEW_MESSAGE", "NEW_CONVERSATION", "NEW_MESSAGE_IN_CONVERSATION", "MESSAGE_READ",
                    "MESSAGE_DELETED", "TYPING", "CONVERSATION_DELETED", "UPDATE_CONVERSATION"}) {
                socket.on(event, args -> events.add(event + " " + args[0]));
            }
            socket.connect();
        }

        /** Emits the event and returns its ack's payload as text. */
        public String emit(String event, JSONObject data) throws Exception {
            CompletableFuture<String> reply = new CompletableFuture<>();
            socket.emit(event, data, (Ack) args -> reply.complete(String.valueOf(args[0])));
            return reply.get(10, TimeUnit.SECONDS);
        }

        public boolean got(String event, String text) {
            return events.stream().anyMatch(e -> e.startsWith(event + " ") && e.contains(text));
        }
    }

    protected Peer peer(String username) throws Exception {
        Peer peer = new Peer(server.url(), server.newToken(username));
        peers.add(peer);
        await(peer.socket::connected);
        return peer;
    }

    /** Lets the messenger requests still running finish here, not in the next test. */
    @After
    public void closeSockets() {
        OkHttpClient client = Network.MESSENGER == null ? null : (OkHttpClient) Network.MESSENGER.callFactory();
        for (int i = 0; client != null && i < 2; i++) {
            await(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Peer peer : peers) {
            peer.socket.disconnect();
        }
        if (Network.getSocket() != null) {
            Network.getSocket().disconnect();
        }
    }

    /** Logs in, taps Chat in the bottom bar and waits for the conversation list. */
    protected Chat openChat() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavbar_home)).setSelectedItemId(R.id.nav_chat);
        Chat chat = follow(home, Chat.class);
        RecyclerView rooms = chat.findViewById(R.id.my_recycleView);
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        return chat;
    }

    /** The row of a laid-out list whose text view shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView shown = holder == null ? null : holder.itemView.findViewById(textId);
            if (shown != null && shown.getVisibility() == View.VISIBLE && text.equals(shown(shown))) {
                return holder.itemView;
            }
        }
        fail("no row " + text);
        return null;
    }

    /** What a text view shows: its text, or its hint while it has none. */
    public static String shown(TextView view) {
        return String.valueOf(view.length() > 0 || view.getHint() == null ? view.getText() : view.getHint());
    }

    /** Presses a button of the alert dialog shown last. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
