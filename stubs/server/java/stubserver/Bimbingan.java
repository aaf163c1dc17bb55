/*
 * Stand-in back end (stubs/server): akademik/ supervision and logbook paths
 * (config/endpoint/akademik/Bimbingan, LogbookApi).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class Bimbingan {
    private Bimbingan() {
    }

    /** The students whose supervisors include this lecturer. */
    private static boolean supervises(JsonObject row, JsonObject user) {
        for (JsonElement dosen : row.getAsJsonArray("dosbing")) {
            if (dosen.getAsJsonObject().get("idstafdosen").getAsString().equals(user.get("idstafdosen").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A work day as the list sends it (yyyy-MM-ddT00:00:00.000Z) from "" (today), dd-MM-yyyy or yyyy-MM-dd. */
    static String day(String tanggal) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        if (tanggal == null || tanggal.trim().isEmpty()) {
            return iso.format(new Date());
        }
        for (String pattern : new String[]{"dd-MM-yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
            in.setLenient(false);
            in.setTimeZone(iso.getTimeZone());
            try {
                return iso.format(in.parse(tanggal.trim()));
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        throw new Fail(400, "Format tanggal pekerjaan tidak dikenal");
    }

    /** This user's logbook of that day, or a 404. */
    private static JsonObject logbook(Store store, JsonObject user, String tanggal) {
        String tgl = day(tanggal);
        for (JsonObject row : store.where("akd_logbook", "username", user.get("username").getAsString())) {
            if (row.get("tglpekerjaan").getAsString().equals(tgl)) {
                return row;
            }
        }
        throw new Fail(404, "Logbook tanggal tersebut tidak ditemukan");
    }

    /** A result of one of this user's logbooks, or a 404. */
    private static JsonObject hasil(Store store, JsonObject user, String idhasil) {
        JsonObject row = store.first("akd_hasil", "idhasil", idhasil);
        if (row == null || store.where("akd_logbook", r -> r.get("idlogbook").getAsString().equals(row.get("idlogbook").getAsString())
                && r.get("username").getAsString().equals(user.get("username").getAsString())).isEmpty()) {
            throw new Fail(404, "Hasil kerja tidak ditemukan");
        }
        return row;
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("akademik/bimbingan", req -> {
            JsonObject user = req.user();
            JsonArray data = new JsonArray();
            for (JsonObject row : store.where("akd_bimbingan", row -> supervises(row, user))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"nim", "nama", "judulta"}) {
                    item.add(field, row.get(field));
                }
                data.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok("Data bimbingan", reply);
        });

        server.route("akademik/bimbingandetail", req -> {
            JsonObject user = req.user();
            JsonObject row = store.first("akd_bimbingan", "nim", req.param("nim"));
            if (row == null || !supervises(row, user)) {
                throw new Fail(404, "Data bimbingan tidak ditemukan");
            }
            JsonObject reply = new JsonObject();
            for (String field : new String[]{"dosbing", "dosuji", "status"}) {
                reply.add(field, row.get(field));
            }
            return Reply.ok("Detail bimbingan", reply);
        });

        // Newest day first; a day not yet rated has an empty penilaian.
        server.route("akademik/logbook/list", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = store.where("akd_logbook", "username", user.get("username").getAsString());
            rows.sort((a, b) -> b.get("tglpekerjaan").getAsString().compareTo(a.get("tglpekerjaan").getAsString()));
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"idlogbook", "tglpekerjaan", "pekerjaan", "tambahan", "penilaian"}) {
                    item.add(field, row.get(field));
                }
                data.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok("Data logbook", reply);
        });

        // An empty tglpekerjaan starts today's logbook; a given one changes that day's plan and
        // additional tasks.
        server.route("akademik/logbook/entry", req -> {
            JsonObject user = req.user();
            String tanggal = req.optParam("tglpekerjaan", "");
            String rencana = req.optParam("rencana", "");
            if (rencana.trim().isEmpty()) {
                throw new Fail(400, "Rencana kerja harus diisi");
            }
            if (tanggal.trim().isEmpty()) {
                String today = day("");
                if (!store.where("akd_logbook", r -> r.get("username").getAsString().equals(user.get("username").getAsString())
                        && r.get("tglpekerjaan").getAsString().equals(today)).isEmpty()) {
                    throw new Fail(400, "Logbook hari ini sudah dibuat, ubah rencana kerja melalui detail logbook");
                }
                JsonObject row = new JsonObject();
                row.addProperty("username", user.get("username").getAsString());
                row.addProperty("tglpekerjaan", today);
                row.addProperty("pekerjaan", rencana);
                row.addProperty("tambahan", req.optParam("tambahan", ""));
                row.addProperty("penilaian", "");
                row.addProperty("lokasi", req.optParam("lokasi", ""));
                store.insert("akd_logbook", "idlogbook", row);
                return Reply.message(true, "Logbook berhasil dibuat");
            }
            JsonObject row = logbook(store, user, tanggal);
            row.addProperty("pekerjaan", rencana);
            row.addProperty("tambahan", req.optParam("tambahan", ""));
            return Reply.message(true, "Logbook berhasil diubah");
        });

        server.route("akademik/logbook/detail", req -> {
            JsonObject user = req.user();
            String idlogbook = req.param("idlogbook");
            if (store.where("akd_logbook", r -> r.get("idlogbook").getAsString().equals(idlogbook)
                    && r.get("username").getAsString().equals(user.get("username").getAsString())).isEmpty()) {
                throw new Fail(404, "Logbook tidak ditemukan");
            }
            JsonArray hasilkerja = new JsonArray();
            for (JsonObject row : store.where("akd_hasil", "idlogbook", idlogbook)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"idhasil", "hasil", "stsupload"}) {
                    item.add(field, row.get(field));
                }
                hasilkerja.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("hasilkerja", hasilkerja);
            return Reply.ok("Detail logbook", reply);
        });

        // The i-th "upload" part is the proof of the i-th result; an empty part keeps the proof
        // stored before. A result without idhasil is a new one.
        server.route("akademik/logbook/entryhasil", req -> {
            JsonObject user = req.user();
            JsonObject logbook = logbook(store, user, req.param("tglpekerjaan"));
            JsonArray hasil = JsonParser.parseString(req.param("hasil")).getAsJsonArray();
            if (hasil.size() == 0) {
                throw new Fail(400, "Hasil kerja harus diisi");
            }
            for (int i = 0; i < hasil.size(); i++) {
                JsonObject item = hasil.get(i).getAsJsonObject();
                String idhasil = item.has("idhasil") ? item.get("idhasil").getAsString() : "";
                JsonObject row;
                if (idhasil.isEmpty()) {
                    row = new JsonObject();
                    row.addProperty("idlogbook", logbook.get("idlogbook").getAsString());
                    row.addProperty("stsupload", "");
                    store.insert("akd_hasil", "idhasil", row);
                } else {
                    row = hasil(store, user, idhasil);
                }
                row.addProperty("hasil", item.has("hasil") ? item.get("hasil").getAsString() : "");
                Req.Upload upload = i < req.uploads.size() ? req.uploads.get(i) : null;
                if (upload != null && upload.filename != null && upload.filename.contains(".") && upload.bytes.length > 0) {
                    row.addProperty("stsupload", upload.filename.substring(upload.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
                    row.addProperty("file", Base64.getEncoder().encodeToString(upload.bytes));
                }
            }
            return Reply.message(true, "Hasil kerja berhasil disimpan");
        });

        server.route("akademik/logbook/delhasil", req -> {
            JsonObject user = req.user();
            JsonObject row = hasil(store, user, req.param("idhasil"));
            store.delete("akd_hasil", r -> r == row);
            return Reply.message(true, "Hasil kerja berhasil dihapus");
        });

        // The stored proof file's bytes.
        server.route("akademik/logbook/viewfile", req -> {
            JsonObject user = req.user();
            JsonObject row = hasil(store, user, req.param("idhasil"));
            if (!row.has("file")) {
                throw new Fail(404, "Bukti hasil kerja belum diunggah");
            }
            String ext = row.get("stsupload").getAsString();
            String type = ext.equals("pdf") ? "application/pdf" : ext.equals("png") ? "image/png"
                    : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
            return Reply.bytes(type, Base64.getDecoder().decode(row.get("file").getAsString()));
        });
    }
}
