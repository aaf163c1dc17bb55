/*
 * Stand-in back end (stubs/server): messenger/ paths and the chat socket.io events (conversations, messages).
 * The socket knows its user from the Authorization query of the handshake. Each event is answered
 * through its ack; what changes is pushed to the sockets of the other participants.
 */
package stubserver;

import com.corundumstudio.socketio.SocketIOClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class Chat {
    private static final ObjectMapper JACKSON = new ObjectMapper();
    /** The conversation a socket has open (IN_CONVERSATION), and the friend when it has none yet. */
    static final String OPEN = "open", FRIEND = "friend";

    private Chat() {
    }

    interface Event {
        JsonElement handle(SocketIOClient client, JsonObject user, JsonObject data) throws Exception;
    }

    /** Answers the event's ack with what the handler returns, for a socket whose token is valid. */
    static void on(StubServer server, String event, Event handler) {
        server.socket().addEventListener(event, JsonNode.class, (client, data, ack) -> {
            JsonObject user = userOf(server, client);
            if (user == null) {
                client.disconnect();
                return;
            }
            JsonObject in = data != null && data.isObject() ? JsonParser.parseString(data.toString()).getAsJsonObject() : new JsonObject();
            JsonElement reply;
            synchronized (server.store) {
                reply = handler.handle(client, user, in);
            }
            if (ack.isAckRequested()) {
                ack.sendAckData(JACKSON.readTree(reply.toString()));
            }
        });
    }

    static JsonObject userOf(StubServer server, SocketIOClient client) {
        String auth = client.getHandshakeData().getSingleUrlParam("Authorization");
        return auth == null ? null : server.userForToken(auth.replaceFirst("(?i)^Bearer ", ""));
    }

    /** Sends the event to every socket of that user. */
    static void push(StubServer server, String idpersonal, String event, JsonElement payload) {
        for (SocketIOClient client : server.socket().getAllClients()) {
            JsonObject user = userOf(server, client);
            if (user != null && user.get("idpersonal").getAsString().equals(idpersonal)) {
                send(client, event, payload);
            }
        }
    }

    /** Sends the event to every socket that has the conversation open, but those of the user skipped. */
    static void pushOpen(StubServer server, String conversationId, String skipIdpersonal, String event, JsonElement payload) {
        for (SocketIOClient client : server.socket().getAllClients()) {
            JsonObject user = userOf(server, client);
            if (user != null && conversationId.equals(client.get(OPEN))
                    && !user.get("idpersonal").getAsString().equals(skipIdpersonal)) {
                send(client, event, payload);
            }
        }
    }

    private static void send(SocketIOClient client, String event, JsonElement payload) {
        try {
            client.sendEvent(event, JACKSON.readTree(payload.toString()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static long num(JsonObject row, String field) {
        String value = str(row, field);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    static JsonArray array(JsonObject... rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject conversationOnly(String conversationId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("conversation_id", conversationId);
        reply.addProperty("status", "1");
        return reply;
    }

    static String idOf(JsonObject user) {
        return user.get("idpersonal").getAsString();
    }

    static JsonObject person(Store store, String idpersonal) {
        return store.first("users", "idpersonal", idpersonal);
    }

    static JsonObject conversation(Store store, String id) {
        return store.first("chat_conversations", "id", id);
    }

    static List<JsonObject> participants(Store store, String conversationId) {
        return store.where("chat_participants", "conversation_id", conversationId);
    }

    static JsonObject participant(Store store, String conversationId, String idpersonal) {
        for (JsonObject p : participants(store, conversationId)) {
            if (str(p, "idpersonal").equals(idpersonal)) {
                return p;
            }
        }
        return null;
    }

    /** The one-to-one conversation of the two users, or null. */
    static JsonObject single(Store store, String a, String b) {
        for (JsonObject p : store.where("chat_participants", "idpersonal", a)) {
            JsonObject conv = conversation(store, str(p, "conversation_id"));
            if (conv != null && str(conv, "typecode").equals("1") && participant(store, str(conv, "id"), b) != null) {
                return conv;
            }
        }
        return null;
    }

    static boolean blocked(Store store, String a, String b) {
        return !store.where("chat_blocks", r -> str(r, "idpersonal").equals(a) && str(r, "blocked").equals(b)
                || str(r, "idpersonal").equals(b) && str(r, "blocked").equals(a)).isEmpty();
    }

    /** Whether the chat scope the owner chose lets the other user chat with them. */
    static boolean allows(Store store, JsonObject owner, JsonObject other) {
        JsonObject row = store.first("chat_permissions", "idpersonal", idOf(owner));
        switch (row == null ? "1" : str(row, "permission")) {
            case "2":
                return str(owner, "kdfakultas").equals(str(other, "kdfakultas"));
            case "3":
                return !str(owner, "kdprogramstudi").isEmpty() && str(owner, "kdprogramstudi").equals(str(other, "kdprogramstudi"));
            default:
                return true;
        }
    }

    /** The messages of the conversation the participant still sees. */
    static List<JsonObject> visible(Store store, JsonObject p) {
        long cleared = num(p, "cleared");
        return store.where("chat_messages", m -> str(m, "conversation_id").equals(str(p, "conversation_id"))
                && num(m, "id") > cleared && !m.getAsJsonArray("hidden_for").contains(p.get("id")));
    }

    static JsonObject message(Store store, JsonObject m) {
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"id", "conversation_id", "participants_id", "message", "created_at", "read_at",
                "deleted_at", "type", "delete_all", "typecode"}) {
            reply.addProperty(field, str(m, field));
        }
        JsonObject sender = person(store, str(m, "idpersonal"));
        reply.addProperty("nama", sender == null ? "" : str(sender, "nama"));
        return reply;
    }

    static JsonArray members(Store store, String conversationId, String skipIdpersonal, boolean full) {
        JsonArray list = new JsonArray();
        for (JsonObject p : participants(store, conversationId)) {
            JsonObject user = person(store, str(p, "idpersonal"));
            if (user == null || str(p, "idpersonal").equals(skipIdpersonal)) {
                continue;
            }
            JsonObject member = new JsonObject();
            member.addProperty("nim", str(user, "username"));
            member.addProperty("idpersonal", str(p, "idpersonal"));
            if (full) {
                member.addProperty("users", str(user, "nama"));
                member.addProperty("stsadmin", str(p, "stsadmin"));
            }
            list.add(member);
        }
        return list;
    }

    /** One row of the conversation list as the participant sees it. */
    static JsonObject room(Store store, JsonObject p) {
        JsonObject conv = conversation(store, str(p, "conversation_id"));
        String me = str(p, "idpersonal");
        JsonArray friends = members(store, str(conv, "id"), me, false);
        String title = str(conv, "title");
        if (str(conv, "typecode").equals("1") && friends.size() > 0) {
            title = str(person(store, str(friends.get(0).getAsJsonObject(), "idpersonal")), "nama");
        }
        List<JsonObject> messages = visible(store, p);
        int unread = 0;
        for (JsonObject m : messages) {
            if (!str(m, "idpersonal").equals(me) && num(m, "id") > num(p, "last_read")) {
                unread++;
            }
        }
        JsonArray last = new JsonArray();
        if (!messages.isEmpty()) {
            JsonObject m = messages.get(messages.size() - 1);
            JsonObject item = new JsonObject();
            item.addProperty("nama", str(person(store, str(m, "idpersonal")), "nama"));
            item.addProperty("message_id", str(m, "id"));
            item.addProperty("message", str(m, "message"));
            item.addProperty("created_at", str(m, "created_at"));
            item.addProperty("sender_id", str(m, "idpersonal"));
            last.add(item);
        }
        JsonObject room = new JsonObject();
        room.addProperty("id", str(p, "id"));
        room.addProperty("title", title);
        room.addProperty("conversation_id", str(conv, "id"));
        room.addProperty("unread", String.valueOf(unread));
        room.addProperty("type", str(conv, "typecode").equals("1") ? "personal" : "group");
        room.addProperty("typecode", str(conv, "typecode"));
        room.add("last_messages", last);
        room.add("friend_id", friends);
        return room;
    }

    /** What IN_CONVERSATION answers for a participant: the messages and the members. */
    static JsonObject opened(Store store, JsonObject p) {
        JsonObject conv = conversation(store, str(p, "conversation_id"));
        JsonArray list = new JsonArray();
        for (JsonObject m : visible(store, p)) {
            list.add(message(store, m));
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", str(conv, "title"));
        group.addProperty("stsadmin", str(p, "stsadmin"));
        group.add("participants_id", members(store, str(conv, "id"), null, true));
        JsonObject reply = new JsonObject();
        reply.addProperty("conversation_id", str(conv, "id"));
        reply.addProperty("participant_id", str(p, "id"));
        reply.add("list_message", list);
        reply.add("group", group);
        return reply;
    }

    static JsonObject newParticipant(Store store, String conversationId, String idpersonal, String stsadmin) {
        JsonObject p = new JsonObject();
        p.addProperty("conversation_id", conversationId);
        p.addProperty("idpersonal", idpersonal);
        p.addProperty("stsadmin", stsadmin);
        p.addProperty("hidden", "0");
        p.addProperty("cleared", "0");
        p.addProperty("last_read", "0");
        return store.insert("chat_participants", "id", p);
    }

    /**
     * Stores a message (typecode 1) or a notice (typecode 2) of the sender, shows the conversation
     * again to those who had deleted it, pushes the message to the sockets that have it open and
     * the updated row (listEvent NEW_MESSAGE or NEW_CONVERSATION) to every participant.
     */
    static JsonObject addMessage(StubServer server, JsonObject sender, String text, String typecode, String listEvent) {
        Store store = server.store;
        String conversationId = str(sender, "conversation_id");
        JsonObject m = new JsonObject();
        m.addProperty("conversation_id", conversationId);
        m.addProperty("participants_id", str(sender, "id"));
        m.addProperty("idpersonal", str(sender, "idpersonal"));
        m.addProperty("message", text);
        m.addProperty("created_at", now());
        m.addProperty("read_at", "");
        m.addProperty("deleted_at", "");
        m.addProperty("type", "text");
        m.addProperty("delete_all", "0");
        m.addProperty("typecode", typecode);
        m.add("hidden_for", new JsonArray());
        store.insert("chat_messages", "id", m);
        sender.addProperty("last_read", str(m, "id"));
        pushOpen(server, conversationId, null, "NEW_MESSAGE_IN_CONVERSATION", array(message(store, m)));
        for (JsonObject p : participants(store, conversationId)) {
            p.addProperty("hidden", "0");
            push(server, str(p, "idpersonal"), listEvent, array(room(store, p)));
        }
        return m;
    }

    /** Hides the conversation from the user's list until a new message comes, and tells their sockets. */
    static void hide(StubServer server, JsonObject p) {
        long last = 0;
        for (JsonObject m : server.store.where("chat_messages", "conversation_id", str(p, "conversation_id"))) {
            last = Math.max(last, num(m, "id"));
        }
        p.addProperty("hidden", "1");
        p.addProperty("cleared", String.valueOf(last));
        push(server, str(p, "idpersonal"), "CONVERSATION_DELETED", array(conversationOnly(str(p, "conversation_id"))));
    }

    /** Users who may chat with the user: the others whose chat scope lets them in. */
    static JsonArray contacts(Store store, JsonObject me, String term) {
        JsonArray list = new JsonArray();
        for (JsonElement row : store.table("users")) {
            JsonObject other = row.getAsJsonObject();
            if (str(other, "idpersonal").isEmpty() || idOf(other).equals(idOf(me)) || !allows(store, other, me)) {
                continue;
            }
            String t = term.toLowerCase();
            if (str(other, "nama").toLowerCase().contains(t) || str(other, "username").toLowerCase().contains(t)) {
                JsonObject item = new JsonObject();
                item.addProperty("idpersonal", idOf(other));
                item.addProperty("users", str(other, "nama"));
                item.addProperty("nim", str(other, "username"));
                list.add(item);
            }
        }
        return list;
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("messenger/searchuser", req -> {
            JsonObject me = req.user();
            String term = req.param("term").trim();
            if (term.isEmpty()) {
                throw new Fail(400, "Kata pencarian harus diisi");
            }
            JsonObject reply = new JsonObject();
            reply.add("data", contacts(store, me, term));
            return Reply.ok("Pencarian pengguna", reply);
        });

        server.route("messenger/countcontact", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("data", String.valueOf(contacts(store, req.user(), "").size()));
            return Reply.ok("Jumlah pengguna chat", reply);
        });

        on(server, "IN_MESSENGER", (client, user, data) -> {
            List<JsonObject> mine = store.where("chat_participants", p -> str(p, "idpersonal").equals(idOf(user)) && !str(p, "hidden").equals("1"));
            mine.sort((a, b) -> Long.compare(lastId(store, b), lastId(store, a)));
            JsonArray rooms = new JsonArray();
            for (JsonObject p : mine) {
                rooms.add(room(store, p));
            }
            return rooms;
        });

        on(server, "OUT_MESSENGER", (client, user, data) -> array(status("1", "Keluar dari daftar percakapan")));

        on(server, "BACKGROUND", (client, user, data) -> {
            client.set("background", str(data, "status"));
            return array(status("1", str(data, "status")));
        });

        on(server, "IN_CONVERSATION", (client, user, data) -> {
            String id = str(data, "conversation_id");
            JsonElement receiver = data.get("receiver_id");
            JsonObject conv = !id.isEmpty() ? conversation(store, id)
                    : receiver != null && receiver.isJsonPrimitive() ? single(store, idOf(user), receiver.getAsString()) : null;
            JsonObject p = conv == null ? null : participant(store, str(conv, "id"), idOf(user));
            if (p == null) {
                client.set(OPEN, "");
                client.set(FRIEND, receiver != null && receiver.isJsonPrimitive() ? receiver.getAsString() : "");
                return new JsonArray();
            }
            client.set(OPEN, str(conv, "id"));
            return array(opened(store, p));
        });

        on(server, "OUT_CONVERSATION", (client, user, data) -> {
            client.del(OPEN);
            client.del(FRIEND);
            return array(status("1", "Keluar dari percakapan"));
        });

        on(server, "READ_MESSAGE", (client, user, data) -> {
            JsonObject p = participant(store, str(data, "conversation_id"), idOf(user));
            if (p == null) {
                return array(status("0", "Percakapan tidak ditemukan"));
            }
            boolean read = false;
            for (JsonObject m : store.where("chat_messages", "conversation_id", str(p, "conversation_id"))) {
                if (!str(m, "idpersonal").equals(idOf(user)) && num(m, "id") > num(p, "last_read")) {
                    p.addProperty("last_read", str(m, "id"));
                }
                if (!str(m, "idpersonal").equals(idOf(user)) && str(m, "read_at").isEmpty()) {
                    m.addProperty("read_at", now());
                    read = true;
                }
            }
            if (read) {
                pushOpen(server, str(p, "conversation_id"), idOf(user), "MESSAGE_READ", array(conversationOnly(str(p, "conversation_id"))));
            }
            return array(status("1", "Pesan telah dibaca"));
        });

        on(server, "TYPED", (client, user, data) -> {
            JsonObject typing = new JsonObject();
            typing.addProperty("status", Boolean.parseBoolean(str(data, "status")));
            typing.addProperty("message", str(user, "nama") + " sedang mengetik...");
            typing.addProperty("conversation_id", str(data, "conversation_id"));
            if (participant(store, str(data, "conversation_id"), idOf(user)) != null) {
                pushOpen(server, str(data, "conversation_id"), idOf(user), "TYPING", array(typing));
            }
            return array(status("1", "Terkirim"));
        });

        on(server, "ADD_CONVERSATION", (client, user, data) -> {
            String friendId = str(data, "receiver_id");
            JsonObject friend = person(store, friendId);
            String text = str(data, "message");
            if (friend == null || friendId.equals(idOf(user))) {
                return array(status("0", "Pengguna tidak ditemukan"));
            }
            if (text.trim().isEmpty()) {
                return array(status("0", "Pesan tidak boleh kosong"));
            }
            if (blocked(store, idOf(user), friendId)) {
                return array(status("0", "Tidak dapat mengirim pesan kepada pengguna ini"));
            }
            if (!allows(store, friend, user)) {
                return array(status("0", "Pengguna membatasi lingkup chat"));
            }
            JsonObject conv = single(store, idOf(user), friendId);
            String listEvent = "NEW_MESSAGE";
            if (conv == null) {
                conv = new JsonObject();
                conv.addProperty("title", "");
                conv.addProperty("typecode", "1");
                conv.addProperty("created_at", now());
                store.insert("chat_conversations", "id", conv);
                newParticipant(store, str(conv, "id"), idOf(user), "0");
                newParticipant(store, str(conv, "id"), friendId, "0");
                listEvent = "NEW_CONVERSATION";
            }
            JsonObject sender = participant(store, str(conv, "id"), idOf(user));
            addMessage(server, sender, text, "1", listEvent);
            // A screen still waiting for its first message learns the new conversation.
            for (SocketIOClient other : server.socket().getAllClients()) {
                JsonObject u = userOf(server, other);
                if (u != null && "".equals(other.get(OPEN)) && (idOf(u).equals(idOf(user)) && friendId.equals(other.get(FRIEND))
                        || idOf(u).equals(friendId) && idOf(user).equals(other.get(FRIEND)))) {
                    send(other, "NEW_MESSAGE_NEW_CONVERSATION", array(conversationOnly(str(conv, "id"))));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("conversation_id", str(conv, "id"));
            reply.addProperty("participant_id", str(sender, "id"));
            return array(reply);
        });

        on(server, "ADD_MESSAGE", (client, user, data) -> {
            JsonObject conv = conversation(store, str(data, "conversation_id"));
            JsonObject sender = conv == null ? null : participant(store, str(conv, "id"), idOf(user));
            if (sender == null) {
                return array(status("0", "Percakapan tidak ditemukan"));
            }
            if (str(data, "message").trim().isEmpty()) {
                return array(status("0", "Pesan tidak boleh kosong"));
            }
            if (str(conv, "typecode").equals("1")) {
                JsonArray friends = members(store, str(conv, "id"), idOf(user), false);
                if (friends.size() > 0 && blocked(store, idOf(user), str(friends.get(0).getAsJsonObject(), "idpersonal"))) {
                    return array(status("0", "Tidak dapat mengirim pesan kepada pengguna ini"));
                }
            }
            JsonObject m = addMessage(server, sender, str(data, "message"), "1", "NEW_MESSAGE");
            return array(message(store, m));
        });

        on(server, "DELETE_MESSAGE", (client, user, data) -> {
            JsonObject m = store.first("chat_messages", "id", str(data, "message_id"));
            JsonObject p = m == null ? null : participant(store, str(m, "conversation_id"), idOf(user));
            if (p == null) {
                return array(status("0", "Pesan tidak ditemukan"));
            }
            if (str(data, "type").equals("0")) {
                m.getAsJsonArray("hidden_for").add(str(p, "id"));
                JsonObject hidden = status("1", "Pesan dihapus");
                hidden.addProperty("message_id", str(m, "id"));
                hidden.addProperty("type", "0");
                hidden.addProperty("conversation_id", str(m, "conversation_id"));
                for (SocketIOClient open : server.socket().getAllClients()) {
                    JsonObject u = userOf(server, open);
                    if (u != null && idOf(u).equals(idOf(user)) && str(m, "conversation_id").equals(open.get(OPEN))) {
                        send(open, "MESSAGE_DELETED", array(hidden));
                    }
                }
                return array(hidden);
            }
            if (!str(m, "idpersonal").equals(idOf(user))) {
                return array(status("0", "Hanya pengirim yang dapat menghapus pesan untuk semua"));
            }
            m.addProperty("message", "Pesan ini telah dihapus");
            m.addProperty("deleted_at", now());
            m.addProperty("delete_all", "1");
            JsonObject deleted = status("1", str(m, "message"));
            deleted.addProperty("message_id", str(m, "id"));
            deleted.addProperty("type", "1");
            deleted.addProperty("conversation_id", str(m, "conversation_id"));
            pushOpen(server, str(m, "conversation_id"), null, "MESSAGE_DELETED", array(deleted));
            return array(deleted);
        });

        // A group's admin deletes the group for everyone; otherwise it leaves the user's list.
        on(server, "DELETE_CONVERSATION", (client, user, data) -> {
            JsonObject conv = conversation(store, str(data, "conversation_id"));
            JsonObject p = conv == null ? null : participant(store, str(conv, "id"), idOf(user));
            if (p == null) {
                return array(status("0", "Percakapan tidak ditemukan"));
            }
            if (str(conv, "typecode").equals("2") && str(p, "stsadmin").equals("1")) {
                ChatGroup.deleteGroup(server, conv);
                return array(status("1", "Grup dihapus"));
            }
            hide(server, p);
            return array(status("1", "Percakapan dihapus"));
        });

        on(server, "BLOCK", (client, user, data) -> {
            String blockedId = str(data, "receiver_id");
            if (person(store, blockedId) == null || blockedId.equals(idOf(user))) {
                return array(status("0", "Pengguna tidak ditemukan"));
            }
            if (store.where("chat_blocks", r -> str(r, "idpersonal").equals(idOf(user)) && str(r, "blocked").equals(blockedId)).isEmpty()) {
                JsonObject block = new JsonObject();
                block.addProperty("idpersonal", idOf(user));
                block.addProperty("blocked", blockedId);
                block.addProperty("created_at", now());
                store.insert("chat_blocks", "id", block);
            }
            JsonObject p = participant(store, str(data, "conversation_id"), idOf(user));
            if (p != null) {
                hide(server, p);
            }
            return array(status("1", "Pengguna diblokir"));
        });
    }

    private static long lastId(Store store, JsonObject p) {
        List<JsonObject> messages = visible(store, p);
        return messages.isEmpty() ? 0 : num(messages.get(messages.size() - 1), "id");
    }
}
