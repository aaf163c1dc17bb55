/*
 * Stand-in back end (stubs/server): helpdesk/1.0/ticket/ paths (config/endpoint/helpdesk/HelpDesk):
 * the user's tickets, the topics, a new ticket, a ticket's thread, a reply and the rating of a
 * closed ticket. Status ids: 1 open, 3 closed by the unit (waiting for the rating), 6 closed as
 * satisfied, 7 not satisfied (the ticket then opens again as 8).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class Helpdesk {
    private Helpdesk() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("helpdesk/1.0/ticket/list", req -> {
            String username = req.user().get("username").getAsString();
            JsonArray data = new JsonArray();
            for (JsonObject ticket : store.where("hd_ticket", "username", username)) {
                JsonObject row = ticket.deepCopy();
                row.remove("username");
                data.add(row);
            }
            return Reply.ok("Daftar aduan", data);
        });

        server.route("helpdesk/1.0/ticket/topic", req -> {
            req.user();
            JsonArray data = new JsonArray();
            for (JsonObject topic : store.where("hd_topic", row -> true)) {
                JsonObject row = new JsonObject();
                row.add("topic_id", topic.get("topic_id"));
                row.add("topic", topic.get("topic"));
                data.add(row);
            }
            return Reply.ok("Topik aduan", data);
        });

        server.route("helpdesk/1.0/ticket/post", req -> {
            JsonObject user = req.user();
            JsonObject topic = store.first("hd_topic", "topic_id", req.optParam("topicId", ""));
            if (topic == null) {
                throw new Fail(400, "Topik aduan harus dipilih");
            }
            if (req.optParam("subject", "").trim().isEmpty()) {
                throw new Fail(400, "Subjek aduan harus diisi");
            }
            if (req.optParam("message", "").trim().isEmpty()) {
                throw new Fail(400, "Pesan aduan harus diisi");
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("username", user.get("username").getAsString());
            ticket.addProperty("ticket_number", String.valueOf(100000 + store.table("hd_ticket").size() + 1));
            ticket.addProperty("subject", req.param("subject").trim());
            ticket.addProperty("ticket_status", "Open");
            ticket.addProperty("statusId", "1");
            ticket.addProperty("department", topic.get("department").getAsString());
            ticket.addProperty("create_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ticket.addProperty("help_topic", topic.get("topic").getAsString());
            store.insert("hd_ticket", "ticket_id", ticket);
            String id = ticket.get("ticket_id").getAsString();
            thread(store, id, user.get("nama").getAsString(), "created", "E", "null", ticket);
            thread(store, id, user.get("nama").getAsString(), req.param("message"), "1", "M", ticket);
            return Reply.ok("Aduan #" + ticket.get("ticket_number").getAsString() + " berhasil dikirim", new JsonObject());
        });

        server.route("helpdesk/1.0/ticket/info", req -> {
            JsonObject ticket = ticket(store, req);
            JsonArray data = new JsonArray();
            for (JsonObject row : store.where("hd_thread", "ticket_id", ticket.get("ticket_id").getAsString())) {
                JsonObject entry = row.deepCopy();
                entry.remove("ticket_id");
                data.add(entry);
            }
            return Reply.ok("Detail aduan", data);
        });

        server.route("helpdesk/1.0/ticket/kirimjawaban", req -> {
            JsonObject ticket = ticket(store, req);
            if (req.optParam("message", "").trim().isEmpty()) {
                throw new Fail(400, "Jawaban harus diisi");
            }
            if (ditutup(ticket)) {
                throw new Fail(400, "Aduan sudah ditutup");
            }
            thread(store, ticket.get("ticket_id").getAsString(), req.user().get("nama").getAsString(), req.param("message"), "1", "M", ticket);
            return Reply.ok("Jawaban berhasil dikirim", new JsonObject());
        });

        server.route("helpdesk/1.0/ticket/setpuas", req -> {
            JsonObject ticket = ticket(store, req);
            String status = req.param("status");
            if (!status.equals("6") && !status.equals("7")) {
                throw new Fail(400, "Status penilaian tidak dikenal");
            }
            if (!ticket.get("statusId").getAsString().equals("3")) {
                throw new Fail(400, "Aduan belum ditutup oleh unit kerja, penilaian belum dapat diberikan");
            }
            String id = ticket.get("ticket_id").getAsString();
            thread(store, id, "SYSTEM", "status", "E", "{\"status\":\"" + status + "\"}", ticket);
            if (status.equals("6")) {
                ticket.addProperty("statusId", "6");
                ticket.addProperty("ticket_status", "Closed");
                return Reply.ok("Terima kasih, aduan ditutup dengan status puas", new JsonObject());
            }
            ticket.addProperty("statusId", "8");
            ticket.addProperty("ticket_status", "Reopened");
            thread(store, id, "SYSTEM", "status", "E", "{\"status\":\"8\"}", ticket);
            return Reply.ok("Aduan dibuka kembali dan akan ditindaklanjuti", new JsonObject());
        });
    }

    /** The ticket named by ticketId, if it is the user's. */
    private static JsonObject ticket(Store store, Req req) {
        JsonObject ticket = store.first("hd_ticket", "ticket_id", req.param("ticketId"));
        if (ticket == null || !ticket.get("username").getAsString().equals(req.user().get("username").getAsString())) {
            throw new Fail(404, "Aduan tidak ditemukan");
        }
        return ticket;
    }

    private static boolean ditutup(JsonObject ticket) {
        return ticket.get("statusId").getAsString().equals("3") || ticket.get("statusId").getAsString().equals("6");
    }

    private static void thread(Store store, String ticketId, String poster, String body, String tipe, String t, JsonObject ticket) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject entry = new JsonObject();
        entry.addProperty("ticket_id", ticketId);
        entry.addProperty("file_id", "null");
        entry.addProperty("kunci", "null");
        entry.addProperty("sign", "null");
        entry.addProperty("name", "null");
        entry.addProperty("poster", poster);
        entry.addProperty("body", body);
        entry.addProperty("waktu", utc.format(new Date()));
        entry.addProperty("tipe", tipe);
        entry.addProperty("t", t);
        entry.addProperty("dept", ticket.get("department").getAsString());
        store.insert("hd_thread", null, entry);
    }
}
