/*
 * Stand-in back end (stubs/server): messenger/ paths and socket.io events of groups, chat scope and blocked contacts.
 */
package stubserver;

import static stubserver.Chat.array;
import static stubserver.Chat.conversation;
import static stubserver.Chat.conversationOnly;
import static stubserver.Chat.idOf;
import static stubserver.Chat.members;
import static stubserver.Chat.on;
import static stubserver.Chat.participant;
import static stubserver.Chat.participants;
import static stubserver.Chat.person;
import static stubserver.Chat.push;
import static stubserver.Chat.status;
import static stubserver.Chat.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ChatGroup {
    private ChatGroup() {
    }

    /** Removes the group, its members and messages, and takes it off every member's list. */
    static void deleteGroup(StubServer server, JsonObject conv) {
        Store store = server.store;
        String id = str(conv, "id");
        for (JsonObject p : participants(store, id)) {
            push(server, str(p, "idpersonal"), "CONVERSATION_DELETED", array(conversationOnly(id)));
        }
        while (store.delete("chat_participants", p -> str(p, "conversation_id").equals(id))) {
            // one row at a time
        }
        while (store.delete("chat_messages", m -> str(m, "conversation_id").equals(id))) {
            // one row at a time
        }
        store.delete("chat_conversations", c -> str(c, "id").equals(id));
    }

    /** Tells every member's open info screen to fetch the group again. */
    private static void updated(StubServer server, String conversationId) {
        for (JsonObject p : participants(server.store, conversationId)) {
            push(server, str(p, "idpersonal"), "UPDATE_CONVERSATION", array(conversationOnly(conversationId)));
        }
    }

    /** The caller's membership of a group they administer, or null. */
    private static JsonObject admin(Store store, JsonObject data, JsonObject user) {
        JsonObject conv = conversation(store, str(data, "conversation_id"));
        JsonObject p = conv == null || !str(conv, "typecode").equals("2") ? null : participant(store, str(conv, "id"), idOf(user));
        return p != null && str(p, "stsadmin").equals("1") ? p : null;
    }

    private static JsonObject permissionRow(Store store, String idpersonal) {
        JsonObject row = store.first("chat_permissions", "idpersonal", idpersonal);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("idpersonal", idpersonal);
            row.addProperty("permission", "1");
            store.insert("chat_permissions", null, row);
        }
        return row;
    }

    static void register(StubServer server) {
        Store store = server.store;

        on(server, "ADD_GROUP", (client, user, data) -> {
            String title = str(data, "title").trim();
            JsonElement members = data.get("members");
            if (title.isEmpty() || members == null || !members.isJsonArray() || members.getAsJsonArray().size() == 0) {
                return array(status("0", "Nama grup dan anggota harus diisi"));
            }
            JsonObject conv = new JsonObject();
            conv.addProperty("title", title);
            conv.addProperty("typecode", "2");
            conv.addProperty("created_at", Chat.now());
            store.insert("chat_conversations", "id", conv);
            JsonObject me = Chat.newParticipant(store, str(conv, "id"), idOf(user), "1");
            for (JsonElement member : members.getAsJsonArray()) {
                String id = str(member.getAsJsonObject(), "idpersonal");
                if (person(store, id) != null && participant(store, str(conv, "id"), id) == null) {
                    Chat.newParticipant(store, str(conv, "id"), id, "0");
                }
            }
            Chat.addMessage(server, me, str(user, "nama") + " membuat grup \"" + title + "\"", "2", "NEW_CONVERSATION");
            JsonObject info = new JsonObject();
            info.addProperty("conversation_id", str(conv, "id"));
            info.addProperty("id", str(me, "id"));
            info.addProperty("title", title);
            info.add("friend_id", members(store, str(conv, "id"), idOf(user), false));
            JsonObject reply = new JsonObject();
            reply.addProperty("conversation", info.toString());
            return array(reply);
        });

        on(server, "GET_CONVERSATION", (client, user, data) -> {
            JsonObject conv = conversation(store, str(data, "conversation_id"));
            JsonObject p = conv == null ? null : participant(store, str(conv, "id"), idOf(user));
            if (p == null) {
                return new JsonArray();
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("conversation_id", str(conv, "id"));
            reply.addProperty("id", str(p, "id"));
            reply.addProperty("title", str(conv, "title"));
            reply.addProperty("stsadmin", str(p, "stsadmin"));
            reply.add("participants_id", members(store, str(conv, "id"), null, true));
            return array(reply);
        });

        on(server, "RENAME_GROUP", (client, user, data) -> {
            JsonObject me = admin(store, data, user);
            String title = str(data, "new_title").trim();
            if (me == null) {
                return array(status("0", "Hanya admin yang dapat mengubah nama grup"));
            }
            if (title.isEmpty()) {
                return array(status("0", "Nama grup tidak boleh kosong"));
            }
            conversation(store, str(me, "conversation_id")).addProperty("title", title);
            Chat.addMessage(server, me, str(user, "nama") + " mengubah nama grup menjadi \"" + title + "\"", "2", "NEW_MESSAGE");
            updated(server, str(me, "conversation_id"));
            return array(status("1", "Nama grup berhasil diubah"));
        });

        on(server, "ADD_PARTICIPANTS", (client, user, data) -> {
            JsonObject me = admin(store, data, user);
            if (me == null) {
                return array(status("0", "Hanya admin yang dapat menambah anggota"));
            }
            String conversationId = str(me, "conversation_id");
            List<JsonObject> added = new ArrayList<>();
            List<String> names = new ArrayList<>();
            JsonElement fresh = data.get("new_participants");
            for (JsonElement member : fresh != null && fresh.isJsonArray() ? fresh.getAsJsonArray() : new JsonArray()) {
                String id = str(member.getAsJsonObject(), "idpersonal");
                if (person(store, id) != null && participant(store, conversationId, id) == null) {
                    added.add(Chat.newParticipant(store, conversationId, id, "0"));
                    names.add(str(person(store, id), "nama"));
                }
            }
            if (added.isEmpty()) {
                return array(status("0", "Pengguna sudah menjadi anggota grup"));
            }
            Chat.addMessage(server, me, str(user, "nama") + " menambahkan " + String.join(", ", names), "2", "NEW_MESSAGE");
            for (JsonObject p : added) {
                push(server, str(p, "idpersonal"), "NEW_CONVERSATION", array(Chat.room(store, p)));
            }
            updated(server, conversationId);
            return array(status("1", added.size() + " anggota ditambahkan ke grup"));
        });

        on(server, "DELETE_PARTICIPANTS", (client, user, data) -> {
            JsonObject me = admin(store, data, user);
            if (me == null) {
                return array(status("0", "Hanya admin yang dapat mengeluarkan anggota"));
            }
            String conversationId = str(me, "conversation_id");
            JsonElement selected = data.get("selected_participants");
            String id = selected != null && selected.isJsonObject() ? str(selected.getAsJsonObject(), "idpersonal") : "";
            JsonObject target = participant(store, conversationId, id);
            if (target == null || id.equals(idOf(user))) {
                return array(status("0", "Anggota tidak ditemukan"));
            }
            store.delete("chat_participants", p -> p == target);
            String name = str(person(store, id), "nama");
            push(server, id, "CONVERSATION_DELETED", array(conversationOnly(conversationId)));
            Chat.addMessage(server, me, str(user, "nama") + " mengeluarkan " + name, "2", "NEW_MESSAGE");
            updated(server, conversationId);
            return array(status("1", name + " dikeluarkan dari grup"));
        });

        on(server, "LEAVE_GROUP", (client, user, data) -> {
            JsonObject conv = conversation(store, str(data, "conversation_id"));
            JsonObject me = conv == null || !str(conv, "typecode").equals("2") ? null : participant(store, str(conv, "id"), idOf(user));
            if (me == null) {
                return array(status("0", "Grup tidak ditemukan"));
            }
            String conversationId = str(conv, "id");
            store.delete("chat_participants", p -> p == me);
            push(server, idOf(user), "CONVERSATION_DELETED", array(conversationOnly(conversationId)));
            List<JsonObject> rest = participants(store, conversationId);
            if (rest.isEmpty()) {
                deleteGroup(server, conv);
                return array(status("1", "Anda keluar dari grup"));
            }
            if (str(me, "stsadmin").equals("1") && rest.stream().noneMatch(p -> str(p, "stsadmin").equals("1"))) {
                rest.get(0).addProperty("stsadmin", "1");
            }
            // The notice stays in the group under the member who left.
            JsonObject gone = me.deepCopy();
            gone.addProperty("last_read", "0");
            Chat.addMessage(server, gone, str(user, "nama") + " keluar dari grup", "2", "NEW_MESSAGE");
            updated(server, conversationId);
            return array(status("1", "Anda keluar dari grup"));
        });

        server.route("messenger/permission/list", req -> {
            req.user();
            JsonObject reply = new JsonObject();
            reply.add("data", store.table("chat_scopes"));
            return Reply.ok("Lingkup chat", reply);
        });

        server.route("messenger/permission/edit", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("data", str(permissionRow(store, idOf(req.user())), "permission"));
            return Reply.ok("Lingkup chat anda", reply);
        });

        server.route("messenger/permission/update", req -> {
            JsonObject user = req.user();
            String permission = req.param("permission");
            if (store.first("chat_scopes", "id", permission) == null) {
                throw new Fail(400, "Lingkup chat tidak dikenal");
            }
            permissionRow(store, idOf(user)).addProperty("permission", permission);
            JsonObject reply = new JsonObject();
            reply.addProperty("data", permission);
            return Reply.ok("Lingkup chat berhasil diubah", reply);
        });

        server.route("messenger/block/list", req -> {
            JsonObject user = req.user();
            JsonArray list = new JsonArray();
            for (JsonObject block : store.where("chat_blocks", "idpersonal", idOf(user))) {
                JsonObject blocked = person(store, str(block, "blocked"));
                JsonObject item = new JsonObject();
                item.addProperty("id", str(block, "id"));
                item.addProperty("nama", blocked == null ? "" : str(blocked, "nama"));
                item.addProperty("nim", blocked == null ? "" : str(blocked, "username"));
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return Reply.ok("Kontak diblokir", reply);
        });

        server.route("messenger/block/un", req -> {
            JsonObject user = req.user();
            String id = req.param("idblock");
            if (!store.delete("chat_blocks", b -> str(b, "id").equals(id) && str(b, "idpersonal").equals(idOf(user)))) {
                throw new Fail(404, "Kontak yang diblokir tidak ditemukan");
            }
            return Reply.ok("Blokir kontak telah dibuka", new JsonObject());
        });
    }
}
